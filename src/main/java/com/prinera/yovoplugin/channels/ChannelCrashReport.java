/*
 * Sends queued crash reports to a fixed endpoint on a low-priority background daemon thread, using
 * the same Init, run and AppQuit lifecycle as the banner worker. run takes a message only while
 * m_channelMessage is null. Both HTTP callbacks reset it to null, so the loop can take the next
 * report whether the send succeeds or fails.
 */
package com.prinera.yovoplugin.channels;

import com.prinera.yovoplugin.common.EWwwCommand;

import java.util.concurrent.BlockingQueue;

public class ChannelCrashReport extends AChannelHttp implements Runnable
{
    private static	ChannelCrashReport		mc_this;

    /**
     * Only the first call creates the instance and starts the thread.
     */
    public static void Init(BlockingQueue<ChannelMessage> ml_message)
    {
        if(ChannelCrashReport.mc_this == null)
        {
        	ChannelCrashReport.mc_this = new ChannelCrashReport();
        	ChannelCrashReport.mc_this.ml_queue = ml_message;
        	ChannelCrashReport.mc_this.m_thread.start();
        }
    }
    /**
     * Requires Init to have run, because mc_this is dereferenced.
     */
    public static void AppQuit()
    {
    	ChannelCrashReport.mc_this.m_isRun = false;
        ChannelCrashReport.mc_this.m_thread.interrupt();
    }	    
    private ChannelCrashReport()
    {
        this.m_thread =  new Thread(this);
        this.m_thread.setDaemon(true);
        // MIN_PRIORITY + 1 gives priority 2.
        this.m_thread.setPriority(Thread.MIN_PRIORITY + 1);
    }
    @Override
    public void run()
    {
        this.m_isRun = true;
        while(this.m_isRun)
        {
        	if(this.m_channelMessage == null)
        	{
        		try
        		{
        			if(!this.ml_queue.isEmpty())
        			{        			
        				this.m_channelMessage  = this.ml_queue.take();
        				switch(this.m_channelMessage .m_handlerCode)
        				{
        					// Only _CODE_CRASH_REPORT leads to a send; the message's post
        					// parameters are the report body.
        					case ChannelHandler._CODE_CRASH_REPORT: {this.SendCrashReports(this.m_channelMessage.m_postParams); break;}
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
                Thread.currentThread().sleep(this.m_sleepMiliSecund);
			}
			catch (InterruptedException ec_e)
			{
				ec_e.printStackTrace();
			}
            
         
        }
    }   
	private void SendCrashReports(String ls_crashReport)
	{
		// Sent with the _CRASH_REPORT command; neither callback retries.
		this.Send("https://reports.adsdk.example/", false, EWwwCommand._CRASH_REPORT, ls_crashReport, new IChannelHttp(){@Override public void OnHttpError(String as_MessageError)
																														{
	    																													// Clearing the message is what lets run take the
	    																													// next one; without it the worker would stop taking
	    																													// messages.
	    																													ChannelCrashReport.this.m_channelMessage = null;	    																													
																														}
																														@Override public void OnHttpDone(String as_json)
																														{
																														    ChannelCrashReport.this.m_channelMessage = null;
																														}});
	}
}
