/*
 * Downloads the video at the current message's URL into an app-private directory, one file per ad
 * network type. CreateFolder needs an Activity and sets the static m_isVideoPath flag when it
 * succeeds. LoadVideo first copies through an NIO channel and, on any exception, retries with a
 * plain buffered copy. Its finally block closes every resource and then reports through
 * IChannelLoadVideo, depending only on whether m_messageError is empty.
 */
package com.prinera.yovoplugin.channels;

import android.app.Activity;
import android.content.Context;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.core.DevInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.ReadableByteChannel;

public abstract class AChannelLoadVIdeo extends AChannelLoadImage
{	
	/**
	 * Directory name passed to getDir, so CreateFolder and LoadVideo use the same private folder.
	 */
	public static final String										m_yovoPath = 		"prinera";
	public static boolean 											m_isVideoPath =		false;
	
	public static void CreateFolder(Activity ac_app)
	{
		try
		{		
	    	// Both branches call mkdir and mark the folder writable; mkdir just returns false when
	    	// the folder already exists.
	    	File 														lc_dirVideo = ac_app.getDir(m_yovoPath, Context.MODE_PRIVATE);      	        
	        if (!lc_dirVideo.exists())
	        {             
	            lc_dirVideo.mkdir();
	            lc_dirVideo.setWritable(true);
	        }else
	        {
	        	lc_dirVideo.mkdir();
	        	lc_dirVideo.setWritable(true);
	        }        
	        m_isVideoPath = true;
		}
		catch(Exception ec_exception)
		{
			// Failures are sent as a crash report instead of thrown, and m_isVideoPath then stays
			// false.
			Channels.getInstance().SendCrashReport("AServiceLoadVIdeo_66440021778", ec_exception.getMessage());
		}
	}
	/**
	 * synchronized, so calls on the same instance download one at a time.
	 */
	public synchronized void LoadVideo(IChannelLoadVideo ai_each)
	{
		FileOutputStream											lc_file = null;
		ReadableByteChannel											lc_readableByteChannel = null;
    	BufferedInputStream											lc_bufferedInputStream = null;
		try
		{  
			URL														lc_url = new URL(m_channelMessage.m_url);
			// The file is named after the ad network type, so a new download for the same network
			// replaces the previous one.
			File													lc_channelNameVideo =  new File(DevInfo.getInstance().m_activity.getDir(m_yovoPath, Context.MODE_PRIVATE), EAdNetworkType.GetString(m_channelMessage.me_adNetworkType));
			if(lc_channelNameVideo.exists())
			{
				lc_channelNameVideo.delete();						
			}
			try
			{				
				lc_readableByteChannel = java.nio.channels.Channels.newChannel(lc_url.openStream());
    	        lc_file = new FileOutputStream(lc_channelNameVideo);
    	        // Requests up to Long.MAX_VALUE bytes from position 0, so the copy runs until the
    	        // source stream ends.
    	        lc_file.getChannel().transferFrom(lc_readableByteChannel, 0, Long.MAX_VALUE);
    	        
			}
			catch(Exception ec_exception)
			{
				// fall back to copying the stream buffer by buffer
				try
				{
					// Opens a new stream from the URL, since the first one may be partly read,
					// then closes and reopens the file, which truncates any partial write.
					lc_bufferedInputStream = new BufferedInputStream(lc_url.openStream());    				
					if(lc_file != null) lc_file.close();
    				lc_file = new FileOutputStream(lc_channelNameVideo);                  
    				byte[] 										larray_buffer = new byte[8192];
    				int 										li_count;
    				while ((li_count = lc_bufferedInputStream.read(larray_buffer,0,8192)) != -1)
    				{
    					lc_file.write(larray_buffer, 0, li_count);                                     
    				}   	
				}
				catch(Exception ec_fallbackException)
				{
    				// Only a failure of this fallback sets an error; a failed first attempt on its
    				// own is retried silently.
    				m_messageError = ec_fallbackException.getMessage();
    				SendHandleError(new String[] {getClass().getName() + "_789866637840", m_messageError});				
				}
			}				           	        
		}
		catch (MalformedURLException ec_exception)
		{
			m_messageError = ec_exception.getMessage();
			SendHandleError(new String[] {getClass().getName() + "_70066555", m_messageError});
		}
		finally
		{
			// Each resource is closed in its own try, so a failing close does not skip the others.
			if(lc_file != null)
			{
				try 
				{
					lc_file.close();					
				} catch (IOException ec_exception) 
				{
					ec_exception.printStackTrace();
				}
			}
			if(lc_readableByteChannel != null)
			{
				try 
				{
					lc_readableByteChannel.close();
				} catch (IOException ec_exception) 
				{
					ec_exception.printStackTrace();
				}
			}
			if(lc_bufferedInputStream != null)
			{
				try 
				{
					lc_bufferedInputStream.close();
				} catch (IOException ec_exception) 
				{
					ec_exception.printStackTrace();
				}
			}
			if(m_messageError.isEmpty())
			{
				ai_each.OnLoadVideoDone();
			}
			else
			{
				ai_each.OnLoadVideoError(m_messageError);
			}
		}		
	}
}
