/*
 * Runs banner requests on a single background daemon thread. Init creates the one instance,
 * attaches the shared queue and starts the thread. run takes one message at a time and, by handler
 * code, either performs an HTTP GET or loads an image. Results go back through SendHandler with 0
 * on success and 1 on error. AppQuit stops the loop.
 */
package com.prinera.yovoplugin.channels;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.common.EWwwCommand;

import java.util.concurrent.BlockingQueue;

public class ChannelBanners extends AChannelLoadImage implements Runnable
{
    private static	ChannelBanners		mc_this;

    /**
     * Only the first call has any effect; later calls, even with a different queue, are ignored.
     */
    public static void Init(BlockingQueue<ChannelMessage> ml_message)
    {
        if(ChannelBanners.mc_this == null)
        {
        	ChannelBanners.mc_this = new ChannelBanners();
        	ChannelBanners.mc_this.ml_queue = ml_message;
        	ChannelBanners.mc_this.m_thread.start();
        }
    }
    /**
     * Requires Init to have run, because mc_this is dereferenced. Clearing m_isRun ends the loop,
     * and interrupt wakes a pending sleep early.
     */
    public static void AppQuit()
    {
    	ChannelBanners.mc_this.m_isRun = false;
        ChannelBanners.mc_this.m_thread.interrupt();
    }	    
    private ChannelBanners()
    {
        this.m_thread =  new Thread(this);
        this.m_thread.setDaemon(true);
        // MAX_PRIORITY - 2 gives priority 8.
        this.m_thread.setPriority(Thread.MAX_PRIORITY - 2);
    }
    @Override
    public void run()
    {
        this.m_isRun = true;
        while(this.m_isRun)
        {
        	// A new message is taken only while m_channelMessage is null, so one message is
        	// handled at a time.
        	if(this.m_channelMessage == null)
        	{
        		try
        		{
        			// Checking isEmpty first means take never blocks, so the loop keeps checking
        			// m_isRun.
        			if(!this.ml_queue.isEmpty())
        			{        			
        				this.m_channelMessage  = this.ml_queue.take();
        				switch(this.m_channelMessage .m_handlerCode)
        				{
        					// Codes other than these two fall through to default and are dropped.
        					case ChannelHandler._CODE_BANNER_GET: {this.SendGet();break;}        					
        					case ChannelHandler._CODE_BANNER_LOAD_IMAGE: {this.SendLoadImage(); break;}
        					default : break;
        				}
        			}
        			else
        			{							
						Thread.currentThread().sleep(this.m_sleepMiliSecund);								
					}
        			
        		}catch(Exception ec_exception){ec_exception.printStackTrace();}
        	}
            try 
            {
                // This sleep runs on every pass, including after work is dispatched, which paces
                // the loop.
                Thread.currentThread().sleep(this.m_sleepMiliSecund);
			}
			catch (InterruptedException ec_e)
			{
				ec_e.printStackTrace();
			}
            
         
        }
    }
   
	public void SendGet()
	{
		// The second SendHandler argument is fixed at -99 here, while image loads pass the ad unit
		// index.
		this.Send(this.m_channelMessage.m_url, false, EWwwCommand._GET, this.m_channelMessage.m_postParams, new IChannelHttp(){@Override public void OnHttpError(String as_message)
																																				{
																																					ChannelBanners.this.SendHandler(1, -99, as_message);
																																				}
																																				@Override public void OnHttpDone(String as_json)
																																			    {																																					
																																					ChannelBanners.this.SendHandler(0, -99, as_json);																																															
																																				}});
	}
	public void SendLoadImage()
	{		
		// The ad unit mode reported by LoadImages is turned into its index with
		// EAdUnitTypeMode.GetIndex before being forwarded.
		this.LoadImages(new IChannelLoadImage(){@Override public void OnLoadImageError(EAdUnitTypeMode ae_adUnitTypeMode, String as_message)
													   {
														   ChannelBanners.this.SendHandler(1, EAdUnitTypeMode.GetIndex(ae_adUnitTypeMode), as_message);
													   }	
														@Override public void OnLoadImageDone(EAdUnitTypeMode ae_adUnitTypeMode, Bitmap ac_bitmap)
                                                        {
															ChannelBanners.this.SendHandler(0, EAdUnitTypeMode.GetIndex(ae_adUnitTypeMode), ac_bitmap);
														}});
	}
}
