/*
 * Moves a progress marker along a bar while a reward video plays. A background loop runs while
 * YRewardView.m_isPause is not set; it sleeps about 21 ms and then asks for a UI update. That
 * update places the marker at the video position's share of the bar width and stops the loop at
 * the end.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.VideoView;

import com.prinera.yovoplugin.PrineRa;

public class YRewardTimer extends AsyncTask<Void, Void, Void>
{
    private VideoView m_video = null;
    private float m_progressMax = 0;
    private ImageView m_progressValue = null;
    private float m_width = 0;
    /**
     * Volatile because it is cleared on the UI thread and read by the background loop.
     */
    private volatile boolean m_isRun = false;


    private YRewardTimer()
    {
    }

    public YRewardTimer(VideoView _video, ImageView _progressValue, int _width)
    {
        m_video = _video;
        // Duration is read once here, so the video must already report its length when the timer
        // is built.
        m_progressMax = m_video.getDuration();
        m_progressValue = _progressValue;
        m_width = _width;

    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        m_isRun = true;
        while(m_isRun)
        {
            if(!YRewardView.m_isPause)
            {
                try { Thread.sleep(21); } catch (InterruptedException e) { PrineRa.Log(true, true, this.getClass().getName(), "762989827309", e.getMessage());}
                publishProgress();
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values)
    {
        float x = m_video.getCurrentPosition();
        // For example, position 15000 of duration 30000 with width 600 puts the marker at x 300.
        m_progressValue.setX(x / m_progressMax * m_width);
        if(x >= m_progressMax)
        {
            m_progressValue.setX(m_width);
            m_isRun = false;
        }
    }


    @Override
    protected void onPostExecute(Void unused)
    {

    }
}
