/*
 * Throttles requests by recording a timestamp and reporting locked until BuildConfig's minimum
 * period has passed, inclusive of the boundary.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.BuildConfig;

import java.util.Date;

public class AExample
{
	private Long m_timeLock = 0L;

	protected void SetLock()
	{
		Date currentDate = new Date();
		m_timeLock = currentDate.getTime();
	}

	protected boolean IsLock()
	{
		Date currentDate = new Date();
		return m_timeLock + BuildConfig._MIN_REQUEST_PERIOD_ADUTIN >= currentDate.getTime();
	}
}
