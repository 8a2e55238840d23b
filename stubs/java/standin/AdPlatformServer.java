// Stand-in for the ad platform's servers that the plug-in names and that do not exist here: the qurator
// (q5.sample-ads.example), events (event.sample-ads.example), session time (session.sample-ads.example),
// crash reports (reports.adsdk.example), install commits (event.ads-vendor.example), the exchange
// (exchange.adserver.example) and own ads (ads.adserver.example) with their images and videos, the rate
// report (ur.adservice.example) and the in-app purchase server (inapp.example), all reached over https.
// One plain HTTP server on 127.0.0.1 that the JVM reaches through the standard proxy settings: absolute-URI
// requests for http, CONNECT then TLS (a self-signed certificate for all these hosts) for https. No URL in the
// code changes. The account, settings and scenario come from /standin/account.json.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class AdPlatformServer
{
    private static final String[] mk_proxyKeys = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "http.nonProxyHosts"};
    private static final char[] mk_password = "standin".toCharArray();

    private static AdPlatformServer mc_this = null;

    private final JSONObject m_account;
    private final ServerSocket m_serverSocket;
    private final SSLSocketFactory m_serverTls;
    private final SSLSocketFactory m_clientTls;
    private final Map<String, String> md_savedProperties = new HashMap<>();
    private SSLSocketFactory m_savedClientTls = null;

    // what was posted, by command, in arrival order; Await hands them out one by one
    private final Map<String, List<Map<String, String>>> md_received = new LinkedHashMap<>();
    private final Map<String, Integer> md_awaited = new HashMap<>();
    // purchases owned: client id -> purchase token -> Data of bp
    private final Map<String, Map<String, JSONObject>> md_owned = new HashMap<>();
    // rewards counted per client id
    private final Map<String, Integer> md_rewards = new HashMap<>();
    private final AtomicInteger m_sessionCounter = new AtomicInteger();

    private AdPlatformServer() throws Exception
    {
        m_account = new JSONObject(new String(Resource("/standin/account.json"), StandardCharsets.UTF_8));

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new java.io.ByteArrayInputStream(Resource("/standin/platform.p12")), mk_password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, mk_password);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);
        m_serverTls = serverContext.getSocketFactory();

        // the client trusts this certificate only (Robolectric's Conscrypt ignores javax.net.ssl.trustStore)
        Certificate certificate = keyStore.getCertificate("platform");
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);
        trustStore.setCertificateEntry("platform", certificate);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trustStore);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trustManagers.getTrustManagers(), null);
        m_clientTls = clientContext.getSocketFactory();

        m_serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    //*******************************************************
    //  START / STOP
    //*******************************************************
    /**
     * Starts the stand-in (once; a running one is returned) and points the JVM at it: the http and https proxy
     * settings and the default SSL socket factory of HttpsURLConnection that trusts its certificate.
     */
    public static synchronized AdPlatformServer Start()
    {
        if (mc_this != null)
            return mc_this;
        try
        {
            AdPlatformServer server = new AdPlatformServer();
            for (String key : mk_proxyKeys)
                server.md_savedProperties.put(key, System.getProperty(key));
            String port = String.valueOf(server.GetPort());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", port);
            System.setProperty("http.nonProxyHosts", "");   // nothing goes around the proxy
            server.m_savedClientTls = HttpsURLConnection.getDefaultSSLSocketFactory();
            HttpsURLConnection.setDefaultSSLSocketFactory(server.m_clientTls);

            Thread accept = new Thread(server::AcceptLoop, "standin-accept");
            accept.setDaemon(true);
            accept.start();
            mc_this = server;
            return server;
        }
        catch (Exception e)
        {
            throw new IllegalStateException("AdPlatformServer: " + e, e);
        }
    }

    /** Stops the running stand-in and gives the JVM its proxy settings and SSL socket factory back. */
    public static synchronized void Stop()
    {
        if (mc_this == null)
            return;
        // the JVM's settings go back only if they are still this one's (another sandbox may have started its own)
        boolean isOurs = String.valueOf(mc_this.GetPort()).equals(System.getProperty("http.proxyPort"));
        try { mc_this.m_serverSocket.close(); } catch (IOException ignored) {}
        if (isOurs)
        {
            for (Map.Entry<String, String> saved : mc_this.md_savedProperties.entrySet())
            {
                if (saved.getValue() == null) System.clearProperty(saved.getKey());
                else System.setProperty(saved.getKey(), saved.getValue());
            }
            if (mc_this.m_savedClientTls != null)
                HttpsURLConnection.setDefaultSSLSocketFactory(mc_this.m_savedClientTls);
        }
        mc_this = null;
    }

    /** The running stand-in, or null. */
    public static synchronized AdPlatformServer getInstance() { return mc_this; }

    /** The port it listens on (127.0.0.1). */
    public int GetPort() { return m_serverSocket.getLocalPort(); }

    //*******************************************************
    //  WHAT WAS RECEIVED (for the tests)
    //*******************************************************
    /**
     * Everything received for a command, oldest first: the decoded form fields (and query fields other than
     * id/token), plus "_host" and "_scheme" (http or https). Commands: init scenario session loaded loadfailed
     * showing showerror click reward install crash report bp rp sh; "exchange" and "ads" for the ad unit requests;
     * "img" "video" "landing" for the GETs (with "_path").
     */
    public synchronized List<Map<String, String>> Received(String command)
    {
        List<Map<String, String>> list = md_received.get(command);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * The next record of a command not yet handed out by Await (already received or arriving within the
     * time-out), or null.
     */
    public synchronized Map<String, String> Await(String command, long timeoutMs) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true)
        {
            List<Map<String, String>> list = md_received.get(command);
            int next = md_awaited.getOrDefault(command, 0);
            if (list != null && list.size() > next)
            {
                md_awaited.put(command, next + 1);
                return list.get(next);
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0)
                return null;
            wait(left);
        }
    }

    /** Forgets what was received (not the purchases owned). */
    public synchronized void Clear()
    {
        md_received.clear();
        md_awaited.clear();
    }

    private synchronized void Record(String command, Map<String, String> fields)
    {
        md_received.computeIfAbsent(command, k -> new ArrayList<>()).add(Collections.unmodifiableMap(fields));
        notifyAll();
    }

    //*******************************************************
    //  CONNECTIONS
    //*******************************************************
    private void AcceptLoop()
    {
        while (!m_serverSocket.isClosed())
        {
            try
            {
                Socket socket = m_serverSocket.accept();
                Thread thread = new Thread(() -> Serve(socket), "standin-connection");
                thread.setDaemon(true);
                thread.start();
            }
            catch (IOException ignored) {}
        }
    }

    private void Serve(Socket socket)
    {
        try (Socket plain = socket)
        {
            plain.setSoTimeout(20000);
            Request request = ReadRequest(plain.getInputStream(), "http", null);
            if (request == null)
                return;
            if (!request.m_method.equals("CONNECT"))
            {
                // Each connection carries a single request and is then closed, because Send
                // answers with Connection: close. An HTTP/1.1 server may instead keep the
                // connection open for further requests.
                Answer(plain.getOutputStream(), request);
                return;
            }
            // https: the tunnel, then TLS with the platform's certificate and the request inside it
            String host = request.m_target.contains(":") ? request.m_target.substring(0, request.m_target.lastIndexOf(':')) : request.m_target;
            OutputStream out = plain.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            try (SSLSocket tls = (SSLSocket) m_serverTls.createSocket(plain, host, plain.getPort(), true))
            {
                tls.setUseClientMode(false);
                Request inner = ReadRequest(tls.getInputStream(), "https", host);
                if (inner != null)
                    Answer(tls.getOutputStream(), inner);
            }
        }
        catch (Exception e)
        {
            System.err.println("AdPlatformServer: " + e);
        }
    }

    private static class Request
    {
        String m_method;
        String m_scheme;
        String m_target;
        String m_host;
        String m_path;
        Map<String, String> md_query = new LinkedHashMap<>();
        Map<String, String> md_form = new LinkedHashMap<>();
    }

    // request line, headers, Content-Length body; read without buffering so that nothing of TLS is taken
    private static Request ReadRequest(InputStream in, String scheme, String tunnelHost) throws IOException
    {
        String line = ReadLine(in);
        if (line == null || line.isEmpty())
            return null;
        String[] parts = line.split(" ");
        if (parts.length < 2)
            return null;
        Request request = new Request();
        request.m_method = parts[0].toUpperCase();
        request.m_scheme = scheme;
        request.m_target = parts[1];
        int contentLength = 0;
        String hostHeader = tunnelHost;
        for (String header = ReadLine(in); header != null && !header.isEmpty(); header = ReadLine(in))
        {
            int colon = header.indexOf(':');
            if (colon < 0) continue;
            String name = header.substring(0, colon).trim().toLowerCase();
            String value = header.substring(colon + 1).trim();
            if (name.equals("content-length")) contentLength = Integer.parseInt(value);
            else if (name.equals("host") && tunnelHost == null) hostHeader = value;
        }
        // Only a body sized by Content-Length is read. A chunked body, which an HTTP/1.1 server
        // decodes, is not read here, so its form fields stay empty.
        byte[] body = in.readNBytes(contentLength);
        if (request.m_method.equals("CONNECT"))
            return request;

        URI uri = URI.create(request.m_target.startsWith("/") ? scheme + "://" + hostHeader + request.m_target : request.m_target);
        request.m_host = uri.getHost() == null ? "" : uri.getHost();
        request.m_path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        Decode(uri.getRawQuery(), request.md_query);
        Decode(new String(body, StandardCharsets.UTF_8), request.md_form);
        return request;
    }

    private static String ReadLine(InputStream in) throws IOException
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n')
            if (b != '\r') line.write(b);
        if (b == -1 && line.size() == 0)
            return null;
        return line.toString(StandardCharsets.UTF_8);
    }

    // form-urlencoded; the plug-in posts most values unencoded, so a value that does not decode is kept as is
    private static void Decode(String text, Map<String, String> fields)
    {
        if (text == null || text.isEmpty())
            return;
        for (String pair : text.split("&"))
        {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(Unescape(key), Unescape(value));
        }
    }

    private static String Unescape(String text)
    {
        try { return URLDecoder.decode(text, StandardCharsets.UTF_8); }
        catch (IllegalArgumentException e) { return text; }
    }

    //*******************************************************
    //  ROUTES
    //*******************************************************
    private void Answer(OutputStream out, Request request) throws IOException
    {
        List<String> segments = new ArrayList<>();
        for (String segment : request.m_path.split("/"))
            if (!segment.isEmpty()) segments.add(segment);
        String first = segments.isEmpty() ? "" : segments.get(0);

        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, String> q : request.md_query.entrySet())
            if (!q.getKey().equals("id") && !q.getKey().equals("token")) fields.put(q.getKey(), q.getValue());
        fields.putAll(request.md_form);
        fields.put("_host", request.m_host);
        fields.put("_scheme", request.m_scheme);

        // files: images, videos, the landing page of a click
        if (request.m_method.equals("GET") || first.equals("img") || first.equals("video") || first.equals("click"))
        {
            fields.put("_path", request.m_path);
            JSONObject ad = AdOf(request.m_host);
            switch (first)
            {
                case "img":
                    Record("img", fields);
                    int size = ad.optInt("IconSize", 128);
                    boolean icon = request.m_path.endsWith("/icon.png");
                    int width = icon ? size : ad.optInt("ScreenWidth", 640);
                    int height = icon ? size : ad.optInt("ScreenHeight", 360);
                    int colour = (request.m_host.startsWith("exchange") ? 0x3366CC : 0xE07020) ^ (icon ? 0x202020 : 0);
                    // The picture is drawn here as one flat colour, sized from the account's
                    // Exchange or OwnAds settings (IconSize for icon.png, ScreenWidth and
                    // ScreenHeight otherwise), unlike the ad servers it stands for, which serve
                    // each ad's own image files.
                    Send(out, 200, "image/png", Png(width, height, colour));
                    return;
                case "video":
                    Record("video", fields);
                    // The bytes from Video are not a playable mp4, only an ftyp box followed by
                    // zeros, unlike the ad servers it stands for, which serve the ad's actual
                    // video.
                    Send(out, 200, "video/mp4", Video());
                    return;
                case "click":
                    Record("landing", fields);
                    Send(out, 200, "text/html; charset=utf-8", "<html><body>stand-in landing page</body></html>".getBytes(StandardCharsets.UTF_8));
                    return;
                default:
                    Send(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
        }

        // commands: the last path segment; "" (the host's root) is the ad unit request of exchange / own ads
        String command = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        if (command.isEmpty() || command.equals("api"))
            command = request.m_host.startsWith("exchange") ? "exchange" : "ads";
        Record(command, fields);

        String answer;
        if (!m_account.optString("Id").equals(request.md_query.getOrDefault("id", ""))
                || !m_account.optString("Token").equals(request.md_query.getOrDefault("token", "")))
            answer = Error("unknown account");
        else
        {
            try { answer = Command(command, request.m_host, fields); }
            catch (Exception e) { answer = Error(e.toString()); }
        }
        if (answer == null)
            Send(out, 404, "application/json", Error("unknown command " + command).getBytes(StandardCharsets.UTF_8));
        else
            Send(out, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private String Command(String command, String host, Map<String, String> fields) throws Exception
    {
        String client = fields.getOrDefault("GAID", "");
        switch (command)
        {
            case "init":
            case "scenario":
                return Qurator(command.equals("init"), client, Int(fields.get("AdTypeId"), 3));
            case "reward":
            {
                boolean ignore = Boolean.parseBoolean(fields.get("Ignore"));
                if (!ignore)
                    synchronized (this) { md_rewards.merge(client, 1, Integer::sum); }
                return new JSONObject().put("Error", "").put("RewardData", RewardData(client, ignore, true)).toString();
            }
            case "exchange":
            case "ads":
            {
                int adType = Int(fields.get("AdTypeId"), -1);
                if (adType < 0 || adType > 2)
                    return Error("bad AdTypeId");
                JSONObject ad = AdOf(host);
                String base = "http://" + host + "/";
                String id = ad.optString("YovoAdId", host);
                return new JSONObject()
                        .put("Error", "")
                        .put("YovoAdId", id)
                        .put("Title", ad.optString("Title"))
                        .put("Description", ad.optString("Description"))
                        .put("UrlIcon", base + "img/icon.png")
                        .put("UrlScreen", base + "img/screen.png")
                        .put("UrlVideo", base + "video/ad.mp4")
                        .put("UrlClick", base + "click/" + id)
                        .put("ScreenWidth", ad.optInt("ScreenWidth", 640))
                        .put("ScreenHeight", ad.optInt("ScreenHeight", 360))
                        .toString();
            }
            case "bp":
                return BuyPurchase(client, fields);
            case "rp":
                return RestorePurchases(client, fields);
            case "loaded": case "loadfailed": case "showing": case "showerror": case "click":
            case "session": case "install": case "crash": case "report": case "sh":
                return Error("");
            default:
                return null;
        }
    }

    // init: session id, settings, reward data and the queue; scenario: the queue. Only the rules of the asked
    // ad type (0 banner, 1 interstitial, 2 reward; anything else, as 3 = _All, asks for all three)
    private String Qurator(boolean init, String client, int adTypeId) throws JSONException
    {
        JSONObject answer = new JSONObject().put("Error", "");
        if (init)
        {
            answer.put("SessionId", "standin-session-" + m_sessionCounter.incrementAndGet() + "-" + UUID.randomUUID().toString().substring(0, 8));
            answer.put("Settings", m_account.getJSONObject("Settings"));
            answer.put("RewardData", RewardData(client, false, false));
        }
        JSONArray queue = new JSONArray();
        JSONArray all = m_account.getJSONArray("Queue");
        for (int i = 0; i < all.length(); i++)
        {
            int type = all.getJSONObject(i).getInt("AdTypeId");
            if (type == adTypeId || adTypeId < 0 || adTypeId > 2)
                queue.put(all.getJSONObject(i));
        }
        answer.put("Data", new JSONObject().put("Queue", queue));
        return answer.toString();
    }

    // JsonParser.SetRewardData: Ignore, MaxCountPerDay, Shows24, MinimumPeriodSec, NextShow (seconds from now)
    private synchronized JSONObject RewardData(String client, boolean ignore, boolean afterShow) throws JSONException
    {
        JSONObject account = m_account.getJSONObject("RewardData");
        int period = account.optInt("MinimumPeriodSec", 0);
        return new JSONObject()
                .put("Ignore", ignore)
                .put("MaxCountPerDay", account.optInt("MaxCountPerDay", -1))
                .put("Shows24", md_rewards.getOrDefault(client, 0))
                .put("MinimumPeriodSec", period)
                .put("NextShow", afterShow ? period : 0);
    }

    // bp: verifies the posted purchase, keeps it as owned by the client and answers its Data (JsonParser.GetBuy)
    private synchronized String BuyPurchase(String client, Map<String, String> fields) throws JSONException
    {
        String productId = fields.getOrDefault("ProductId", "");
        String token = fields.getOrDefault("PurchaseToken", "");
        String orderId = fields.getOrDefault("OrderId", "");
        int productType = Int(fields.get("ProductType"), -99);
        if (client.isEmpty()) return Error("no client id");
        if (productId.isEmpty() || productId.equals("null")) return Error("no product id");
        if (token.isEmpty() || token.equals("null")) return Error("no purchase token");
        if (orderId.isEmpty() || orderId.equals("null")) return Error("no order id");
        if (productType < 0 || productType > 2) return Error("bad product type");
        for (Map<String, JSONObject> owned : md_owned.values())
        {
            JSONObject other = owned.get(token);
            if (other != null && owned != md_owned.get(client)) return Error("purchase token of another client");
            if (other != null && !other.getString("pid").equals(productId)) return Error("purchase token of another product");
        }

        long purchaseTime = Long(fields.get("PurchaseTime"), System.currentTimeMillis());
        JSONObject data = new JSONObject()
                .put("pid", productId)
                .put("q", 1)
                .put("ps", Int(fields.get("PurchaseState"), 0))
                .put("a", 1)
                .put("prt", productType)
                .put("pt", token)
                .put("o", orderId)
                .put("t", String.valueOf(purchaseTime))
                .put("cs", productType == 0 ? 1 : 0)
                .put("pty", 0)
                .put("dp", fields.getOrDefault("DeveloperPayload", ""))
                .put("et", productType == 2 ? purchaseTime + 30L * 24 * 3600 * 1000 : 0L);
        md_owned.computeIfAbsent(client, k -> new LinkedHashMap<>()).put(token, data);
        return new JSONObject().put("Error", "").put("Data", data).toString();
    }

    // rp: of the posted [{"ProductId","PurchaseToken"}], the ones the client owns (JsonParser.GetRestore)
    private synchronized String RestorePurchases(String client, Map<String, String> fields) throws JSONException
    {
        JSONArray posted = new JSONArray(fields.getOrDefault("Data", "[]"));
        Map<String, JSONObject> owned = md_owned.getOrDefault(client, Collections.emptyMap());
        JSONArray data = new JSONArray();
        for (int i = 0; i < posted.length(); i++)
        {
            JSONObject product = posted.getJSONObject(i);
            JSONObject purchase = owned.get(product.optString("PurchaseToken"));
            if (purchase != null && purchase.getString("pid").equals(product.optString("ProductId")))
                data.put(new JSONObject()
                        .put("pid", purchase.get("pid"))
                        .put("q", purchase.get("q"))
                        .put("ps", purchase.get("ps"))
                        .put("a", purchase.get("a"))
                        .put("prt", purchase.get("prt"))
                        .put("pt", purchase.get("pt"))
                        .put("et", purchase.get("et")));
        }
        return new JSONObject().put("Error", "").put("Data", data).toString();
    }

    //*******************************************************
    //  TOOLS
    //*******************************************************
    private JSONObject AdOf(String host)
    {
        JSONObject ad = m_account.optJSONObject(host.startsWith("exchange") ? "Exchange" : "OwnAds");
        return ad == null ? new JSONObject() : ad;
    }

    private static String Error(String message)
    {
        return "{\"Error\":" + JSONObject.quote(message) + "}";
    }

    private static int Int(String text, int otherwise)
    {
        try { return Integer.parseInt(text.trim()); } catch (Exception e) { return otherwise; }
    }

    private static long Long(String text, long otherwise)
    {
        try { return java.lang.Long.parseLong(text.trim()); } catch (Exception e) { return otherwise; }
    }

    private static void Send(OutputStream out, int status, String contentType, byte[] body) throws IOException
    {
        String reason = status == 200 ? "OK" : "Not Found";
        String head = "HTTP/1.1 " + status + " " + reason + "\r\n"
                + "Content-Type: " + contentType + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static byte[] Resource(String name) throws IOException
    {
        try (InputStream in = AdPlatformServer.class.getResourceAsStream(name))
        {
            if (in == null)
                throw new IOException("no resource " + name);
            return in.readAllBytes();
        }
    }

    // a PNG of one colour (RGB, 8 bits): signature, IHDR, IDAT (zlib), IEND
    static byte[] Png(int width, int height, int rgb) throws IOException
    {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(pixels))
        {
            byte[] row = new byte[1 + 3 * width];   // filter byte 0, then the pixels
            for (int x = 0; x < width; x++)
            {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            for (int y = 0; y < height; y++)
                zip.write(row);
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        WriteInt(header, width);
        WriteInt(header, height);
        header.write(new byte[] {8, 2, 0, 0, 0});

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        Chunk(png, "IHDR", header.toByteArray());
        Chunk(png, "IDAT", pixels.toByteArray());
        Chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void Chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException
    {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        WriteInt(png, data.length);
        png.write(name);
        png.write(data);
        WriteInt(png, (int) crc.getValue());
    }

    private static void WriteInt(ByteArrayOutputStream out, int value)
    {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    // any bytes for the video: an mp4 "ftyp" box, then zeros (4 KB)
    private static byte[] Video()
    {
        byte[] video = new byte[4096];
        byte[] ftyp = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, video, 0, ftyp.length);
        return video;
    }
}
