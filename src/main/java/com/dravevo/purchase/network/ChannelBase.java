/*
 * Sends one form-encoded POST request off the UI thread and reports the outcome to an IChannelBase
 * listener. Prepare must be called before the task is executed, since it builds the full URL and
 * stores the body and the listener. doInBackground writes the body and reads the response text,
 * recording any exception message in m_messageError instead of throwing. onPostExecute then
 * chooses OnHttpDone or OnHttpError by whether that message is empty.
 */
package com.dravevo.purchase.network;

import android.os.AsyncTask;

import com.dravevo.purchase.common.EWwwCommand;
import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.core.DevInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;

public class ChannelBase extends AsyncTask<Void, Void, String> {

    private String m_urlPath = "";
    private String m_postParams = "";
    private IChannelBase mi_channelBase = null;
    private String m_messageError = "";

    public void Prepare(String urlPath, boolean useApiPath, EWwwCommand command, String postParams, IChannelBase channelBase) {
        m_urlPath = urlPath;
        if (useApiPath) m_urlPath += "api/";
        if (command != EWwwCommand._EMPTY) m_urlPath += EWwwCommand.GetString(command);
        m_urlPath += DevInfo.getInstance().m_auth;
        m_postParams = postParams;
        mi_channelBase = channelBase;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection httpURLConnection = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URL url = new URL(m_urlPath);

            httpURLConnection = (HttpURLConnection) url.openConnection();

            httpURLConnection.setDoOutput(true);
            httpURLConnection.setConnectTimeout(BuildConfig._HTTP_CONNECT_TIMEOUT);
            httpURLConnection.setReadTimeout(BuildConfig._HTTP_READ_TIMEOUT);
            // Redirects are not followed, so the request only ever reaches the prepared URL.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setUseCaches(false);

            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("User-Agent", "Java client");
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("Connection", "close");

            // The body is fully written and the stream closed before the response is read;
            // getOutputStream already opens the connection, so the later connect call adds
            // nothing.
            OutputStream os = httpURLConnection.getOutputStream();
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(os, Charset.forName("UTF-8")));
            writer.append(m_postParams);
            writer.flush();
            writer.close();
            os.close();

            httpURLConnection.connect();
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            String line;
            while ((line = bufferReader.readLine()) != null) {
                // Each line gets a trailing newline, so a non-empty result always ends with one.
                stringBuilder.append(line + "\n");
            }
            bufferReader.close();
        } catch (ProtocolException e) {
            m_messageError = "URL="+m_urlPath+" <2> "+e.getMessage();
        } catch (MalformedURLException e) {
            m_messageError = "URL="+m_urlPath+" <3> "+e.getMessage();
        } catch (IOException e) {
            // HttpURLConnection also throws IOException from getInputStream for error status
            // codes, so those responses end up here too.
            m_messageError = "URL="+m_urlPath+" <4> "+e.getMessage();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Runs on the UI thread; an empty error message is the only sign of success, whatever text
        // was collected.
        if (m_messageError.isEmpty()) mi_channelBase.OnHttpDone(result);
        else mi_channelBase.OnHttpError(m_messageError);
    }
}
