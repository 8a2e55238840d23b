/*
 * Downloads an image over HTTP into memory and decodes it into a bitmap made by YovoBitmapCreator,
 * for subclasses that set m_channelMessage before calling LoadImages. The bytes are decoded twice:
 * first only for the width and height, then into the bitmap created at that size. Every path ends
 * in the finally block, which reports exactly one outcome through the IChannelLoadImage callback,
 * tagged with the message's ad unit mode.
 */
package com.prinera.yovoplugin.channels;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.yovoImplementations.YovoBitmapCreator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class AChannelLoadImage extends AChannelHttp
{
	/**
	 * Runs synchronously on the calling thread and assumes m_channelMessage is already set.
	 */
	protected void LoadImages(IChannelLoadImage ai_each)
	{	
		HttpURLConnection								lc_con = null;
		Bitmap											lc_bmp = null;
		
		try 
		{
			URL											lc_url = new URL(m_channelMessage.m_url); 
			lc_con = (HttpURLConnection)lc_url.openConnection();
			lc_con.setConnectTimeout(BuildConfig._HTTP_CONNECT_TIMEOUT);
			lc_con.setReadTimeout(BuildConfig._HTTP_READ_TIMEOUT);
			lc_con.setRequestMethod("GET");
			lc_con.connect();
	     
			InputStream 								lc_in = lc_con.getInputStream();
			    
			ByteArrayOutputStream 						lc_out = new ByteArrayOutputStream();
			// The body is read in 3072-byte chunks until read returns -1, so the whole response is
			// buffered whatever its length.
			byte[] 									larray_b = new byte[3072];
			int 									li_len = 0;
			while((li_len = lc_in.read(larray_b, 0, larray_b.length)) != -1) 
			{
				lc_out.write(larray_b, 0, li_len);
			}
			  
			lc_in.close();
			lc_out.flush();
			byte[] 										larray_img = lc_out.toByteArray();
			BitmapFactory.Options 						lc_opt = new BitmapFactory.Options();
			// With inJustDecodeBounds set, the decode fills only outWidth and outHeight and
			// allocates no pixels; a 320x50 image yields a 320x50 target bitmap.
			lc_opt.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(larray_img , 0, larray_img .length, lc_opt);
						
			lc_bmp = YovoBitmapCreator.createBitmap(lc_opt.outWidth, lc_opt.outHeight);
		    // A fresh Options object clears inJustDecodeBounds; inBitmap makes the decode write
		    // into lc_bmp, and inSampleSize 1 keeps full size so it matches that bitmap.
		    lc_opt = new BitmapFactory.Options();  //This is very important to decode on same memory allocation
		    lc_opt.inSampleSize = 1;
		    lc_opt.inBitmap = lc_bmp;
		    BitmapFactory.decodeByteArray(larray_img , 0, larray_img .length, lc_opt);		    
		}
		catch(Exception ec_exception)
		{
			// Stored so the finally block can pass the same text to the callback.
			m_messageError = ec_exception.toString();
			SendHandleError(new String[] {getClass().getName() + "_1825147748", m_messageError});
		}
		finally
		{
			if(lc_con != null)
			{
				lc_con.disconnect();
			}
			// The outcome depends only on whether the bitmap was created; otherwise the recorded
			// exception text is used, or a fixed message when none was recorded.
			if(lc_bmp != null)
			{
				ai_each.OnLoadImageDone(m_channelMessage.me_adUnitTypeMode, lc_bmp);
			}
			else if(!m_messageError.isEmpty())
			{
				ai_each.OnLoadImageError(m_channelMessage.me_adUnitTypeMode, m_messageError);
			}
			else
			{
				ai_each.OnLoadImageError(	m_channelMessage.me_adUnitTypeMode, "bitmap == null and m_messageError = empty");
			}
		}	
	}
}
