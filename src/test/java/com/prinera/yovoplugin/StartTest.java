package com.prinera.yovoplugin;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EContentRating;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.Qurator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import standin.AdPlatformServer;

/** Job 1: the start as Unity makes it, up to IOnClient.OnStarting and the qurator's answer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AdPlatformServer m_server;

    @Before public void SetUp() throws Exception {
        // Reset comes first: it ends by clearing the server's recorded requests, so every Await
        // below only sees what this test's start sends.
        TestHost.Reset();
        m_server = TestHost.Server();
    }

    // a game for children: no consent dialog even with the policy on; the qurator's answer sets the session,
    // the settings, the reward data and the network list; the install referrer goes to the server once
    @Test public void StartsWithDeviceFieldsAndTakesSettingsFromQuratorInit() throws Exception {
        Activity game = TestHost.Game();
        // Content rating 0 with the policy shown: a children's game, so the plug-in must skip the
        // consent dialog on its own.
        TestHost.Client client = TestHost.Start(game, 0, true, false, false, false);

        assertTrue(TestHost.WaitFor(() -> client.ml_calls.contains("OnStarting"), 15000));
        // Robolectric resets shadow state between tests, so any dialog here could only come from
        // this start.
        assertNull("no consent dialog for children", ShadowAlertDialog.getLatestAlertDialog());
        String clientId = DevInfo.getInstance()._CLIENT_ID;
        // The client id is read at OnStarting, so it must already be set when the callback fires.
        assertFalse("OnStarting only once the client id is known", clientId.isEmpty());

        // Await returns null if no such request arrives within the time, which is why each result
        // is checked for null first.
        Map<String, String> init = m_server.Await("init", 10000);
        assertNotNull(init);
        // "_scheme" is the scheme the server saw, not a parameter sent by the plug-in.
        assertEquals("over TLS", "https", init.get("_scheme"));
        assertEquals(game.getPackageName(), init.get("Bundle"));
        assertEquals(clientId, init.get("GAID"));
        assertEquals("android", init.get("OS"));
        assertEquals("5.4.7", init.get("SDKVerC"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), init.get("OSV"));
        assertEquals(Build.BRAND, init.get("Make"));
        assertEquals(Build.MODEL, init.get("Model"));
        assertEquals("3", init.get("AdTypeId"));        // _All
        assertEquals("1", init.get("ResetQueue"));
        assertFalse("no age or gender for a children's game", init.containsKey("YOB") || init.containsKey("Gender"));

        Map<String, String> install = m_server.Await("install", 10000);
        assertNotNull("first start commits the install", install);
        assertEquals("standin", install.get("utm_source"));
        assertEquals("test", install.get("utm_medium"));
        assertEquals(clientId, install.get("GAID"));

        // the answer: session id, Settings (ContentRating Teen, SessionPeriod 10, AdNetworks), RewardData
        assertTrue(TestHost.WaitFor(() -> !DevInfo.getInstance()._SESSION_ID.isEmpty(), 10000));
        assertTrue(DevInfo.getInstance()._SESSION_ID.startsWith("standin-session-"));
        assertEquals(EContentRating._TEEN, DevInfo.getInstance().me_contentRating);
        // The preference file name must match the plug-in's own store, or every read below returns
        // its default.
        SharedPreferences db = game.getSharedPreferences("YovoSharedPreferences", Context.MODE_PRIVATE);
        assertEquals(DevInfo.getInstance()._SESSION_ID, db.getString("SessionID", ""));
        assertEquals(10, db.getInt("SessionPeriod", -1));
        assertEquals(50, db.getInt("RewardedCountPerDayMax", -1));
        assertEquals(3, db.getInt("RewardedMinimumPeriod", -1));
        // network 7 is only in the server's list (the stored default stops at 6); 5 serves rewards only
        assertTrue(db.getString("AdNetworks", "").contains("\"Id\":7"));
        assertTrue(Qurator.getInstance().ml_quratorAdNetworksAvailableBanner.contains(EAdNetworkType._APPLOVIN));
        assertFalse(Qurator.getInstance().ml_quratorAdNetworksAvailableBanner.contains(EAdNetworkType._UNITY_ADS));
        assertTrue(Qurator.getInstance().ml_quratorAdNetworksAvailableReward.contains(EAdNetworkType._UNITY_ADS));
        // OnStarting fires once, and the server's later answer must not trigger it a second time.
        assertEquals(1, client.ml_calls.size());
    }

    // Teen with the policy: the dialog holds the start until answered; "not personalised" is asked again next
    // start, "personalised" is kept; the random client id survives the restarts; the install goes only once
    @Test public void ConsentDialogHoldsTheStartAndClientIdIsKeptAcrossStarts() throws Exception {
        // Content rating 1 (Teen) with the policy on: the dialog must appear and hold the start.
        TestHost.Client client = TestHost.Start(TestHost.Game(), 1, true, false, false, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("consent dialog shown", dialog);
        assertTrue(dialog.isShowing());
        // Start has already run the main looper, so an empty list shows the start waits for the
        // answer, not for a pending post.
        assertTrue("no start before the answer", client.ml_calls.isEmpty());

        // The negative button is the "not personalised" answer.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(TestHost.WaitFor(() -> client.ml_calls.contains("OnStarting"), 15000));
        String clientId = DevInfo.getInstance()._CLIENT_ID;
        Map<String, String> init = m_server.Await("init", 10000);
        assertNotNull(init);
        assertEquals(clientId, init.get("GAID"));
        // Unlike the children's game, the teen game's init carries age and gender.
        assertTrue("age and gender for a teen game", init.containsKey("YOB") && init.containsKey("Gender"));
        AnswerTaken();

        // second start, same stored preferences: asked again, answered "personalised"
        TestHost.Reset();
        // The reset above clears the singletons but not the preferences, which Robolectric keeps
        // until the test ends, so this start sees the first one's answer and client id.
        TestHost.Client second = TestHost.Start(TestHost.Game(), 1, true, false, false, false);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A different instance proves the dialog was built again, not left over from the first
        // start.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestHost.WaitFor(() -> second.ml_calls.contains("OnStarting"), 15000));
        // The same id after a reset shows it is read back from storage, not drawn anew.
        assertEquals(clientId, DevInfo.getInstance()._CLIENT_ID);
        AnswerTaken();

        // third start: the choice is kept, no dialog
        TestHost.Reset();
        TestHost.Client third = TestHost.Start(TestHost.Game(), 1, true, false, false, false);
        // The latest dialog is still the second one, so this third start showed none.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(TestHost.WaitFor(() -> third.ml_calls.contains("OnStarting"), 15000));
        assertEquals(clientId, DevInfo.getInstance()._CLIENT_ID);
        init = m_server.Await("init", 10000);
        assertNotNull(init);
        assertEquals(clientId, init.get("GAID"));
        // Absence can only be shown by waiting, hence the short timeout.
        assertNull("install only on the first start", m_server.Await("install", 2000));
    }

    // the qurator's answer handled before a restart: TestHost.Reset stops ThreadTimer before it lets late answers land
    private static void AnswerTaken() {
        assertTrue(TestHost.WaitFor(() -> !DevInfo.getInstance()._SESSION_ID.isEmpty(), 10000));
    }
}
