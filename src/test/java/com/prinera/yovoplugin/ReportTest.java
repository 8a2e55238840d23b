/*
 * Checks that crash reports reach the server. The first test sends two logs and expects only the
 * one flagged for reporting to arrive, with Details built as class_code and '&' replaced in the
 * text. The second test makes the reward video's file path a directory so the video can't be
 * stored. It then expects a service-error report, a load-failure event, and the reward scenario
 * falling back to network 3.
 */
package com.prinera.yovoplugin;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.prinera.yovoplugin.channels.AChannelLoadVIdeo;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.IOnNotifier;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.scenario.ScenarioReward;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AdPlatformServer;

/** Job 7: crash reports at the server, from PrineRa.Log and from a channel's service error. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private AdPlatformServer m_server;

    @Before public void SetUp() throws Exception {
        TestHost.Reset();
        m_server = TestHost.Server();
    }

    @Test public void LogWithReportSendsCrashRecordWithClassAndCode() throws Exception {
        TestHost.Client client = TestHost.Start(TestHost.Game(), 0, false, false, false, false);
        assertTrue(TestHost.WaitFor(() -> client.ml_calls.contains("OnStarting"), 15000));

        // The second flag is false here, so this line is only logged and sends nothing.
        PrineRa.Log(true, false, "GameClass", "4141", "only logged");
        PrineRa.Log(true, true, "GameClass", "4242", "broken & more");

        // the crash channel sends in order: the first record is the reported one
        Map<String, String> crash = m_server.Await("crash", 10000);
        assertNotNull(crash);
        assertEquals("GameClass_4242", crash.get("Details"));
        assertEquals("broken $ more", crash.get("Report"));      // '&' would cut the form body
        assertEquals(DevInfo.getInstance()._CLIENT_ID, crash.get("GAID"));
        assertEquals("5.4.7", crash.get("SDKVerC"));
        assertEquals(android.os.Build.MODEL, crash.get("Model"));
        // A second crash record within a second would mean the unflagged "4141" log was sent too.
        assertNull(m_server.Await("crash", 1000));
    }

    // the own reward's video can't be stored (a directory holds its file name): ChannelRewards' service error
    // becomes a crash report, the load failure a "loadfailed" event, and the scenario goes on to AdMob (rule 302)
    @Test public void VideoThatCannotBeStoredSendsServiceErrorReportAndNextRuleLoads() throws Exception {
        Activity game = TestHost.Game();
        // The file the reward channel writes is the game's private directory plus the network's
        // name.
        File videoFile = new File(game.getDir(AChannelLoadVIdeo.m_yovoPath, Context.MODE_PRIVATE), EAdNetworkType.GetString(EAdNetworkType._YOVO_ADVERTISING));
        File blocker = new File(videoFile, "keep");
        // Creating a child makes videoFile a directory, so storing the video fails. mkdirs returns
        // false if the path is already there, which is why the finally block removes it.
        assertTrue(blocker.mkdirs());
        try {
            RewardFailsOnVideo(game, videoFile);
        } finally {
            // The child goes first because File.delete won't remove a non-empty directory.
            blocker.delete();
            videoFile.delete();
        }
    }

    private void RewardFailsOnVideo(Activity game, File videoFile) throws Exception {
        List<String> loaded = new CopyOnWriteArrayList<>();
        // The notifier is added before the start so reward loads during the start are recorded as
        // network:price.
        NotifierAdUnitType.getInstance().AddNotifier_REWARD(new IOnNotifier() {
            @Override public void OnLoaded(int adNetwork, int price) { loaded.add(adNetwork + ":" + price); }
            @Override public void OnFailedToLoad(int adNetwork, int price, String message) {}
            @Override public void OnShowing(int adNetwork, int price) {}
            @Override public void OnClosed(int adNetwork, int price) {}
            @Override public void OnClicked(int adNetwork, int price) {}
            @Override public void OnRewarded(int adNetwork, int price, boolean isSkipped, String sType, String sAmount) {}
        });
        // The last flag turns the reward scenario on, which starts the video download.
        TestHost.Client client = TestHost.Start(game, 0, false, false, false, true);
        assertTrue(TestHost.WaitFor(() -> client.ml_calls.contains("OnStarting"), 15000));

        assertTrue(TestHost.WaitFor(() -> m_server.Received("crash").size() >= 2, 15000));
        // The first crash record is the channel's service error, and its Report names the file
        // that could not be written.
        Map<String, String> service = m_server.Received("crash").get(0);
        assertEquals("com.prinera.yovoplugin.channels.ChannelRewards_789866637840", service.get("Details"));
        assertTrue(service.get("Report"), service.get("Report").contains(videoFile.getName()));
        assertTrue(m_server.Received("crash").get(1).get("Details").startsWith("YReward_8521463"));

        Map<String, String> failed = m_server.Await("loadfailed", 5000);
        assertNotNull(failed);
        // Network 2 is the own-ads network that TestHost.Start registers.
        assertEquals("2", failed.get("AdNetworkId"));
        assertEquals("2", failed.get("AdTypeId"));
        assertTrue(TestHost.WaitFor(() -> ScenarioReward.getInstance().IsReady(), 10000));
        // The last load comes from network 3, the AdMob entry in TestHost.Start.
        assertEquals("3:2", loaded.get(loaded.size() - 1));
        assertTrue("no own reward loaded", m_server.Received("loaded").isEmpty());
    }
}
