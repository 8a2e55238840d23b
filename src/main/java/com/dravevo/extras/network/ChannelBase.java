/*
 * Sends one form-encoded POST request on a background thread and returns the response body as
 * text. Prepare must run before the task is executed, because it builds both the target URL and
 * the request body that doInBackground later uses. If any step fails, doInBackground stores a
 * tagged message in m_messageError and returns whatever text was read before the failure.
 */
package com.dravevo.extras.network;

import android.os.AsyncTask;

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

public class ChannelBase extends AsyncTask<Void, Void, String> 
{
	private String m_urlPath = "";
	private String m_postParams = "";
	private String m_messageError = "";	
		
	public void Prepare(String _urlPath, boolean _useApiPath, String _controller, String _postParams)
	{
		this.m_urlPath = _urlPath;
		if (_useApiPath)
			this.m_urlPath = this.m_urlPath + "api/"; 
		if (!_controller.isEmpty())
			this.m_urlPath = this.m_urlPath + _controller;
		this.m_urlPath = this.m_urlPath + DevInfo.getInstance().m_auth; 
		this.m_postParams = _postParams;		
	}
	
	@Override
    protected String doInBackground(Void... unuse)
	{
		HttpURLConnection connection = null;
		StringBuilder result = new StringBuilder();
	    try
	    {
	    	// If Prepare was never called, m_urlPath is still empty and this line throws
	    	// MalformedURLException, which is caught below with tag <3>.
	    	URL url = new URL(this.m_urlPath);	    	
			connection = (HttpURLConnection)url.openConnection();
			connection.setDoOutput(true);
			connection.setConnectTimeout(BuildConfig._HTTP_CONNECT_TIMEOUT);
			connection.setReadTimeout(BuildConfig._HTTP_READ_TIMEOUT);
			connection.setInstanceFollowRedirects(false);
			connection.setUseCaches(false);			
			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", "Java client");	
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("Connection", "close");
			
			// Getting the output stream already opens the connection, so the later connect() call
			// has no further effect.
			OutputStream os = connection.getOutputStream();
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(os, Charset.forName("UTF-8")));
			
			writer.append(this.m_postParams);
			writer.flush();
			writer.close();
			os.close();
			
			connection.connect();
		   
			// For HTTP error statuses, getInputStream throws IOException, which lands in the <4>
			// handler. The reply is decoded with the platform default charset, not the UTF-8 used
			// for the request.
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line = "";
            while ((line = bufferedReader.readLine()) != null)
            	result.append(line + "\n");
            bufferedReader.close();
	    }
	    catch(ProtocolException e)
	    {
	    	this.m_messageError = "URL=" + this.m_urlPath + " <2> " + e.getMessage();
	    }
		catch(MalformedURLException e)
	    {
	    	this.m_messageError = "URL=" + this.m_urlPath + " <3> " + e.getMessage();
	    }		
	    catch(IOException e)
	    {
	    	this.m_messageError = "URL=" + this.m_urlPath + " <4> " + e.getMessage();
	    }
	    finally
	    {
	        // connection is still null when building the URL or opening the connection failed.
	        if (connection != null)
	        {
	           	connection.disconnect();
	        }             
	    }
		
		return result.toString();
	}
	
	@Override
    protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);	
	}
}
