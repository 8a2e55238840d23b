/*
 * Sends one form-encoded POST to an ad server and reports either the body or an error text to an
 * IChannelHttp callback, all on the caller's thread. It also holds the per-channel state that
 * SendHandler and SendHandleError use to post results into ChannelHandler's handler. SendHandler
 * copies the current ChannelMessage's handler code into the posted Message and then clears it,
 * which frees the channel. SendHandleError posts a service error report and leaves that message in
 * place.
 */
package com.prinera.yovoplugin.channels;

import android.os.Message;

import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.common.EWwwCommand;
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
import java.util.concurrent.BlockingQueue;

/**
 * Базовый канал: HTTP-запрос к серверам рекламы и отправка результата в ChannelHandler
 */
public class AChannelHttp {

    protected BlockingQueue<ChannelMessage> ml_queue = null;
    protected Thread m_thread = null;
    protected boolean m_isRun = false;
    protected long m_sleepMiliSecund = 100;
    protected ChannelMessage m_channelMessage = null;
    protected String m_messageError = "";

    /**
     * POST-запрос на потоке вызова: url [+ "api/"] + команда + авторизация
     */
    public void Send(String urlPath, boolean useApiPath, EWwwCommand wwwCommand, String postParams, IChannelHttp channelHttp) {
        // The URL is joined with no separators. A base "A/" with useApiPath true gives "A/api/" +
        // command string + DevInfo's m_auth, so urlPath must end with its own separator.
        String requestUrl = urlPath;
        if (useApiPath) requestUrl += "api/";
        requestUrl += EWwwCommand.GetString(wwwCommand);
        requestUrl += DevInfo.getInstance().m_auth;

        String messageError = "";
        HttpURLConnection httpURLConnection = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URL url = new URL(requestUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setConnectTimeout(BuildConfig._HTTP_CONNECT_TIMEOUT);
            httpURLConnection.setReadTimeout(BuildConfig._HTTP_READ_TIMEOUT);
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("User-Agent", "Java client");
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("Connection", "close");

            // The whole body is written and the stream closed before anything is read. A status of
            // 400 or more makes getInputStream throw, which lands in the <4> branch.
            OutputStream os = httpURLConnection.getOutputStream();
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(os, Charset.forName("UTF-8")));
            writer.append(postParams);
            writer.flush();
            writer.close();
            os.close();

            httpURLConnection.connect();
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            String line;
            // readLine drops line endings and each line gets "\n" back, so a reply "a\r\nb"
            // becomes "a\nb\n".
            while ((line = bufferReader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            bufferReader.close();
        } catch (ProtocolException e) {
            messageError = "URL=" + requestUrl + " <2> " + e.getMessage();
        } catch (MalformedURLException e) {
            messageError = "URL=" + requestUrl + " <3> " + e.getMessage();
        } catch (IOException e) {
            messageError = "URL=" + requestUrl + " <4> " + e.getMessage();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        // Only one of the two callbacks fires. An empty messageError means every step succeeded,
        // even if the body itself was empty.
        if (messageError.isEmpty()) channelHttp.OnHttpDone(stringBuilder.toString());
        else channelHttp.OnHttpError(messageError);
    }

    /**
     * Отправка установки (InstallCommit, вне очередей каналов)
     */
    public void SendInstallCommit(String urlPath, boolean useApiPath, EWwwCommand wwwCommand, String postParams, IChannelHttp channelHttp) {
        // Makes the same request with the same callbacks as Send, with no queue or channel state
        // involved.
        Send(urlPath, useApiPath, wwwCommand, postParams, channelHttp);
    }

    /**
     * Результат сообщения канала в ChannelHandler; канал свободен для следующего сообщения
     */
    protected void SendHandler(int arg1, int arg2, Object obj) {
        Message msg = new Message();
        // m_channelMessage must be set when this runs; its m_handlerCode tells ChannelHandler
        // which result arrived.
        msg.what = m_channelMessage.m_handlerCode;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        ChannelHandler.getInstance().m_handler.sendMessage(msg);

        // Clearing both fields after posting is what frees the channel for its next message.
        m_channelMessage = null;
        m_messageError = "";
    }

    /**
     * Ошибка сервиса -> crash report (сообщение канала не освобождается)
     */
    protected void SendHandleError(String[] report) {
        Message msg = new Message();
        msg.what = ChannelHandler._CODE_SERVICE_ERROR;
        msg.obj = report;
        ChannelHandler.getInstance().m_handler.sendMessage(msg);
    }
}
