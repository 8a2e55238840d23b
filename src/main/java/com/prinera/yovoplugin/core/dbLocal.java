/*
 * Keeps the plugin's settings in one private SharedPreferences store reached through a lazily
 * created shared instance. The constructor seeds default values once for each full SDK version,
 * then public setters write and commit while private helpers only queue values on the shared
 * editor. Getters read straight from the store and fall back to defaults, which can differ from
 * the seeded ones, when a key is absent.
 */
package com.prinera.yovoplugin.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.scenario.ScenarioReward;

import java.util.UUID;

public class dbLocal
{
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static dbLocal mc_this = null;

	private static final String mk_clientIDLocal = "mk_clientIDLocal";
	public static final String mk_isClientIdUsing = "mk_isClientIdUsing";
	private static final String mk_isFirstStart = "mk_isFirstStart";
	public static final String mk_sessionPeriod = "SessionPeriod";
	public static final String mk_sessionID = "SessionID";
	private SharedPreferences m_dbRead = null;
	/**
	 * Single editor shared by every method, so values queued but not yet committed are written by
	 * the next commit from any setter.
	 */
	private SharedPreferences.Editor m_dbWrite = null;

	public static final String mk_adNetworks = "AdNetworks";
	/**
	 * Built-in ad network list stored when an empty value is given and returned when the key is
	 * absent.
	 */
	private String mk_adNetworksValue = "[{\"Id\":0,\"AdTypes\":[0,1,2]},{\"Id\":1,\"AdTypes\":[0,1,2]},{\"Id\":2,\"AdTypes\":[0,1,2]},{\"Id\":3,\"AdTypes\":[0,1,2]},{\"Id\":4,\"AdTypes\":[0,1,2]},{\"Id\":5,\"AdTypes\":[2]},{\"Id\":6,\"AdTypes\":[0,1,2]}]";

	/**
	 * Prefix for per-ad-type rule keys; the ad type's GetString text is appended to it.
	 */
	private String mk_scenarioRules = "ScenarioRules_";
	private String mk_rewardIsSound = "mk_rewardIsSound";
	private String mk_rewardFileID = "mk_rewardFileID";
	public static final String mk_rewardCountPerDayMax = "RewardedCountPerDayMax";
	public static final String mk_rewardCountShowing24 = "RewardedCountShowing24";
	public static final String mk_rewardMinimumPeriod = "RewardedMinimumPeriod";

	private dbLocal()
	{
		// Relies on DevInfo already holding an activity before the first getInstance call.
		m_dbRead = DevInfo.getInstance().m_activity.getSharedPreferences("YovoSharedPreferences", Context.MODE_PRIVATE);
		m_dbWrite = m_dbRead.edit();

		// The marker key contains the full SDK version, so a new version re-seeds every default
		// below, resetting stored session, network, rule and reward values; the client ID is not
		// part of this seed and survives.
		String key = "yovo_dbLocal_" + DevInfo.getInstance()._SDK_VERSION_FULL;
		if(!m_dbRead.contains(key))
		{
			m_dbWrite.putBoolean(key, true);
			SetFirstStart(true);
			SetRequestPermissionClienID_Selected(false);
			SetSessionPeriodDefault(13);
			SetSessionIDDefault("");
			SetAdNetworkAvailableDefault("");

			SetScenarioRulesDefault(EAdUnitType._BANNER, "{\"AdTypeId\":0,\"Rules\":[{\"Id\":0,\"AdNetworkId\":3,\"Limit\":-1,\"Value\":0,\"ShowTime\":50,\"AdUnitPrice\":2,\"AdBlocks\":null},{\"Id\":0,\"AdNetworkId\":3,\"Limit\":1,\"Value\":0,\"ShowTime\":40,\"AdUnitPrice\":1,\"AdBlocks\":null},{\"Id\":0,\"AdNetworkId\":3,\"Limit\":1,\"Value\":0,\"ShowTime\":30,\"AdUnitPrice\":0,\"AdBlocks\":null}]}");
			SetScenarioRulesDefault(EAdUnitType._INTERSTITIAL, "{\"AdTypeId\":1,\"Rules\":[{\"Id\":0,\"AdNetworkId\":3,\"Limit\":-1,\"Value\":0,\"ShowTime\":3,\"AdUnitPrice\":2,\"AdBlocks\":null},{\"Id\":0,\"AdNetworkId\":3,\"Limit\":1,\"Value\":0,\"ShowTime\":3,\"AdUnitPrice\":1,\"AdBlocks\":null},{\"Id\":0,\"AdNetworkId\":3,\"Limit\":1,\"Value\":0,\"ShowTime\":3,\"AdUnitPrice\":0,\"AdBlocks\":null}]}");
			SetScenarioRulesDefault(EAdUnitType._REWARD, "{\"AdTypeId\":2,\"Rules\":[{\"Id\":0,\"AdNetworkId\":3,\"Limit\":-1,\"Value\":0,\"ShowTime\":30,\"AdUnitPrice\":2,\"AdBlocks\":null},{\"Id\":0,\"AdNetworkId\":3,\"Limit\":1,\"Value\":0,\"ShowTime\":30,\"AdUnitPrice\":1,\"AdBlocks\":null},{\"Id\":0,\"AdNetworkId\":3,\"Limit\":1,\"Value\":0,\"ShowTime\":30,\"AdUnitPrice\":0,\"AdBlocks\":null}]}");
			SetRewardDataDefault();
			SetRewardVolume(21);
			m_dbWrite.commit();
		}
	}

	public static dbLocal getInstance()
	{
		if(mc_this == null)
		{
			mc_this = new dbLocal();
		}
		return mc_this;
	}

	public void SetFirstStart(boolean _value)
	{
		m_dbWrite.putBoolean(mk_isFirstStart, _value);
		m_dbWrite.commit();
	}

	public boolean IsFirstStart()
	{
		return m_dbRead.getBoolean(mk_isFirstStart, true);
	}

	public void SetRequestPermissionClienID_Selected(boolean _value)
	{
		m_dbWrite.putBoolean(mk_isClientIdUsing, _value);
		m_dbWrite.commit();
	}

	public boolean GetRequestPermissionClienID_Selected()
	{
		return m_dbRead.getBoolean(mk_isClientIdUsing, false);
	}

	private void SetSessionPeriodDefault(int _sec)
	{
		// Enforces a minimum of 5 seconds: 3 becomes 5, 13 stays 13.
		m_dbWrite.putInt(mk_sessionPeriod, _sec <= 5 ? 5 : _sec);
	}

	public void SetSessionPeriod(int _sec) {
		SetSessionPeriodDefault(_sec);
		m_dbWrite.commit();
	}

	public int GetSessionPeriod()
	{
		// Fallback 10 applies only when the key is missing; the constructor seeds 13.
		return m_dbRead.getInt(mk_sessionPeriod, 10);
	}

	private void SetSessionIDDefault(String _sessionId)
	{
		m_dbWrite.putString(mk_sessionID, _sessionId);
	}

	public void SetSessionID(String _sessionId)
	{
		SetSessionIDDefault(_sessionId);
		m_dbWrite.commit();
	}

	public String GetSessionID()
	{
		return m_dbRead.getString(mk_sessionID, "");
	}

	private void SetAdNetworkAvailableDefault(@NonNull String _value)
	{
		// An empty string selects the built-in list instead of storing an empty value.
		if(_value.isEmpty())
			m_dbWrite.putString(mk_adNetworks, mk_adNetworksValue);
		else
			m_dbWrite.putString(mk_adNetworks, _value);
	}

	public void SetAdNetworkAvailable(String _value)
	{
		SetAdNetworkAvailableDefault(_value);
		m_dbWrite.commit();
	}

	public String GetAdNetworkAvailable()
	{
		return m_dbRead.getString(mk_adNetworks, mk_adNetworksValue);
	}

	private void SetScenarioRulesDefault(EAdUnitType _type, @NonNull String _value)
	{
		// Empty input leaves any existing rules in place; readers then get "" if none were ever
		// stored.
		if(_value.isEmpty())
			return;

		m_dbWrite.putString(mk_scenarioRules + EAdUnitType.GetString(_type), _value);
	}

	public String GetScenarioRules(EAdUnitType _type)
	{
		return m_dbRead.getString(mk_scenarioRules + EAdUnitType.GetString(_type), "");
	}

	private void SetRewardDataDefault(int _mk_rewardCountPerDayMax, int _mk_rewardCountShowing24, int _mk_rewardMinimumPeriod, int rewardNextShowAvailable)
	{
		// Held only in memory on ScenarioReward, not persisted.
		ScenarioReward.m_rewardNextShowAvailable = rewardNextShowAvailable;
		m_dbWrite.putInt(mk_rewardCountPerDayMax, _mk_rewardCountPerDayMax);
		m_dbWrite.putInt(mk_rewardCountShowing24, _mk_rewardCountShowing24);
		m_dbWrite.putInt(mk_rewardMinimumPeriod, _mk_rewardMinimumPeriod);
	}

	public void SetRewardDataDefault()
	{
		// A per-day maximum of -1 means no limit in IsRewardAvailable.
		SetRewardDataDefault(-1, 0, 61, 0);
		m_dbWrite.commit();
	}

	public void SetRewardData(int _mk_rewardCountPerDayMax, int _mk_rewardCountShowing24, int _mk_rewardMinimumPeriod, int rewardNextShowAvailable)
	{
		// Turns the given delay into an absolute value by adding ThreadTimer's
		// GetActiveTimeInSecond(0) result: 30 with a reported 100 stores 130.
		SetRewardDataDefault(_mk_rewardCountPerDayMax, _mk_rewardCountShowing24, _mk_rewardMinimumPeriod, rewardNextShowAvailable + ThreadTimer.getInstance().GetActiveTimeInSecond(0));
		m_dbWrite.commit();
	}

	public boolean IsRewardAvailable()
	{
		// Available when the maximum is negative or the shown count is below it: max 3, shown 2
		// gives true, shown 3 gives false; with both keys missing, -1 and -1 give true.
		if(m_dbRead.getInt(mk_rewardCountPerDayMax, -1) < 0 || m_dbRead.getInt(mk_rewardCountShowing24, -1) < m_dbRead.getInt(mk_rewardCountPerDayMax, -1))
			return true;
		return false;
	}

	public void SetRewardVolume(int _value)
	{
		// Only queues the value; it is persisted by the next commit, as at the end of the
		// constructor.
		m_dbWrite.putInt(mk_rewardIsSound, _value);
	}

	public void SetRewardVolumeCommit(int _value)
	{
		SetRewardVolume(_value);
		m_dbWrite.commit();
	}

	public int GetRewardVolume()
	{
		return m_dbRead.getInt(mk_rewardIsSound, 21);
	}

	public String GetClientID()
	{
		if(m_dbRead.contains(mk_clientIDLocal))
		{
			return m_dbRead.getString(mk_clientIDLocal, "");
		}
		return "";
	}

	/**
	 * With _ifEmpty set, an existing non-empty ID wins: stored "a" and a call with "b" keeps and
	 * returns "a".
	 */
	public String SetClientID(String _clientID, boolean _ifEmpty)
	{
		if(!_ifEmpty)
		{
			m_dbWrite.putString(mk_clientIDLocal, _clientID);
			m_dbWrite.commit();
		}
		else
		{
			if(m_dbRead.getString(mk_clientIDLocal, "").isEmpty())
			{
				m_dbWrite.putString(mk_clientIDLocal, _clientID);
				m_dbWrite.commit();
			}
		}
		return m_dbRead.getString(mk_clientIDLocal, "");
	}

	public String ClientIDCreateRND()
	{
		// Generates a random UUID without storing it; pass it to SetClientID to persist it.
		return UUID.randomUUID().toString();
	}
}
