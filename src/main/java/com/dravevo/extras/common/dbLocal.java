/*
 * Keeps one lazily created wrapper over a private SharedPreferences store for rate-dialog data,
 * seeding defaults on first creation and committing each rate value as soon as it is set.
 */
package com.dravevo.extras.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravevo.extras.YovoExtra;

public class dbLocal {
    private SharedPreferences m_dbRead = null;
    private SharedPreferences.Editor m_dbWrite = null;

    private static dbLocal mc_this=null;
    /**
     * YovoExtra's activity must be set before the first getInstance call, since the store is
     * opened from it.
     */
    private dbLocal()
    {
        m_dbRead = YovoExtra.getInstance().m_activity.getSharedPreferences("YovoSharedPreferences", Context.MODE_PRIVATE);
        m_dbWrite = m_dbRead.edit();

        // The flag key marks that seeding ran, so true and rate 0 are written only once.
        if(!m_dbRead.contains("_yovoextraRateDialog"))
        {
            m_dbWrite.putBoolean("_yovoextraRateDialog", true);

            SetRateValue(0);

            m_dbWrite.commit();
        }
    }
    public static dbLocal getInstance()
    {
        if(mc_this==null)
            mc_this = new dbLocal();

        return mc_this;
    }

    public static final String mk_rateValue = "_rateValue";
    public int SetRateValue(int rateValue)
    {
        m_dbWrite.putInt(mk_rateValue, rateValue);
        m_dbWrite.commit();

        return rateValue;
    }
    public int GetRateValue() {
        return m_dbRead.getInt(mk_rateValue, 0);
    }
}
