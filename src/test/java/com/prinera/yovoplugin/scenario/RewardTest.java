/*
 * Tests the rule 301 rewarded ad through ScenarioReward, plus two parts driven directly:
 * YRewardTimer and the Unity Ads adapter. SetUp waits for the first "OnLoaded 2 2", so each
 * scenario test starts with the own ad and its video ready. RewardData feeds a reward answer
 * straight into Qurator, which sets the day count and next-show limits without a server round
 * trip. ShowOwnScreen builds the started YRewardView, and CloseWhenAllowed waits for and presses
 * its close button using InterstitialTest's helpers.
 */
package com.prinera.yovoplugin.scenario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.prinera.yovoplugin.TestHost;
import com.prinera.yovoplugin.adUnit.AdNetworkData;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.core.Qurator;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardUnityAds;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YRewardTimer;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YRewardView;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Map;

import standin.AdPlatformServer;

/** The rewarded ad of rule 301 (own ads: image and video) as Unity drives it, on the own screen YRewardView. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    private AdPlatformServer m_server;
    private Activity m_game;
    private final BannerTest.Notifier m_notifier = new BannerTest.Notifier();

    @Before public void SetUp() throws Exception {
        TestHost.Reset();
        m_server = TestHost.Server();
        m_game = TestHost.Game();
        NotifierAdUnitType.getInstance().AddNotifier_REWARD(m_notifier);
        // Only the rewarded unit is started: its flag is the last argument.
        TestHost.Start(m_game, 0, false, false, false, true);
        assertTrue(TestHost.WaitFor(() -> m_notifier.ml_calls.contains("OnLoaded 2 2"), 15000));
    }

    // the server's reward data, as its "reward" answer brings it (handler 403)
    private static void RewardData(int maxCountPerDay, int shows24, int nextShow) {
        // MinimumPeriodSec is always 3. For example, RewardData(1, 1, 0) gives MaxCountPerDay 1
        // with Shows24 1, which uses up the day's count.
        Qurator.getInstance().OnRewardDataDone("{\"Error\":\"\",\"RewardData\":{\"Ignore\":false,\"MaxCountPerDay\":" + maxCountPerDay
                + ",\"Shows24\":" + shows24 + ",\"MinimumPeriodSec\":3,\"NextShow\":" + nextShow + "}}");
    }

    private ActivityController<YRewardView> ShowOwnScreen(String key, String value) {
        // The key and value come back unchanged in OnRewarded, for example "OnRewarded 2 2 true
        // coins 50".
        ScenarioReward.getInstance().Show(false, key, value);
        TestHost.Idle();
        Intent intent = shadowOf(m_game).getNextStartedActivity();
        // The notifier's calls are added to the failure message to show why no screen was started.
        assertNotNull("no rewarded screen " + m_notifier.ml_calls, intent);
        assertEquals(YRewardView.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YRewardView.class, intent).setup();
    }

    // Unity pauses while the ad covers it: the close button comes when the close time (5 s) is over
    private static void CloseWhenAllowed(Activity screen) {
        // The button is looked up before pausing, while it is still GONE.
        ImageView close = InterstitialTest.HiddenClose(screen);
        ThreadTimer.ApplicationPause(true);
        // Up to 9 seconds are allowed for the 5-second close time.
        assertTrue(TestHost.WaitFor(() -> close.getVisibility() == View.VISIBLE, 9000));
        close.performClick();
        assertTrue(screen.isFinishing());
        ThreadTimer.ApplicationPause(false);
    }

    @Test public void VideoWatchedToEndRewardsAtServerAndNotifierWithKeyAndValue() throws Exception {
        // The video is downloaded from the ad server's host before the load is reported.
        Map<String, String> video = m_server.Await("video", 2000);
        assertNotNull(video);
        assertEquals("ads.adserver.example", video.get("_host"));
        Map<String, String> loaded = m_server.Await("loaded", 5000);
        assertNotNull(loaded);
        assertEquals("2", loaded.get("AdNetworkId"));
        assertEquals("2", loaded.get("AdTypeId"));
        // Reports IsReady true once the loaded report has been sent.
        assertTrue(ScenarioReward.getInstance().IsReady());

        ActivityController<YRewardView> controller = ShowOwnScreen("coins", "50");
        Map<String, String> showing = m_server.Await("showing", 5000);
        assertNotNull(showing);
        assertEquals("2", showing.get("AdTypeId"));
        assertEquals("301", showing.get("RuleId"));
        assertTrue(m_notifier.ml_calls.contains("OnShowing 2 2"));
        assertTrue(InterstitialTest.HasText(controller.get(), "Own Puzzle"));
        VideoView player = null;
        for (View view : InterstitialTest.Views(controller.get())) if (view instanceof VideoView) player = (VideoView) view;
        assertNotNull(player);
        assertEquals(4096, new File(shadowOf(player).getVideoPath()).length());   // the downloaded video

        shadowOf(player).getOnCompletionListener().onCompletion(null);   // watched to its end
        CloseWhenAllowed(controller.get());
        Map<String, String> reward = m_server.Await("reward", 5000);
        assertNotNull(reward);
        assertEquals("2", reward.get("AdNetworkId"));
        assertEquals("301", reward.get("RuleId"));
        // "false" means the server is told to grant this reward.
        assertEquals("false", reward.get("Ignore"));
        int rewarded = m_notifier.ml_calls.indexOf("OnRewarded 2 2 true coins 50");
        // The reward notification, with the key and value given to Show, must come before the
        // close.
        assertTrue(m_notifier.ml_calls.toString(), rewarded >= 0 && rewarded < m_notifier.ml_calls.indexOf("OnClosed 2 2"));

        // the server's answer: the next show only after its minimum period (3 s)
        assertTrue(TestHost.WaitFor(() -> ScenarioReward.getInstance().RewardGetTimeToShowing() > 0, 5000));
        // The wait cannot exceed the 3-second minimum period from the server's answer.
        assertTrue(ScenarioReward.getInstance().RewardGetTimeToShowing() <= 3);
    }

    @Test public void RefusedByDayCountAndNextShowTimeAndNoRewardWithoutTheVideoEnd() throws Exception {
        RewardData(1, 1, 0);   // the day's count used up
        ScenarioReward.getInstance().Show(false, "gems", "5");
        TestHost.Idle();
        // A refused show starts no screen.
        assertNull(shadowOf(m_game).getNextStartedActivity());
        // A refusal reports OnRewarded with -99 for network and price and false, echoing the
        // requested key and value.
        assertEquals(1, m_notifier.Count("OnRewarded -99 -99 false gems 5"));

        RewardData(50, 1, 2);   // the next show in 2 s
        int wait = ScenarioReward.getInstance().RewardGetTimeToShowing();
        // NextShow 2 gives a wait of 1 or 2 seconds; the range allows for time passing before the
        // read.
        assertTrue(String.valueOf(wait), wait >= 1 && wait <= 2);
        ScenarioReward.getInstance().Show(false, "gems", "5");
        TestHost.Idle();
        assertNull(shadowOf(m_game).getNextStartedActivity());
        // The second refusal adds the same call again, for a total of 2.
        assertEquals(2, m_notifier.Count("OnRewarded -99 -99 false gems 5"));

        // as soon as the time to showing is 0 the show goes ahead
        assertTrue(TestHost.WaitFor(() -> ScenarioReward.getInstance().RewardGetTimeToShowing() == 0, 5000));
        ActivityController<YRewardView> controller = ShowOwnScreen("gems", "5");

        // closed once allowed, but the video did not end: no reward
        CloseWhenAllowed(controller.get());
        assertTrue(m_notifier.ml_calls.contains("OnClosed 2 2"));
        // No OnRewarded for network 2 at all: without the video's completion, the close gives no
        // reward.
        assertFalse(m_notifier.ml_calls.toString(), m_notifier.ml_calls.stream().anyMatch(c -> c.startsWith("OnRewarded 2 2")));
    }

    // the own video's progress ends when the video stands at its end (position = duration)
    @Test public void ProgressTimerEndsWhenTheVideoIsAtItsEnd() {
        // Duration and position are both fixed at 3000 ms, so the video is at its end from the
        // start.
        VideoView ended = new VideoView(m_game) {
            @Override public int getDuration() { return 3000; }
            @Override public int getCurrentPosition() { return 3000; }
        };
        ImageView progress = new ImageView(m_game);
        // Per the assertion below, the third argument is the x position the progress image reaches
        // at the end, 320 here.
        YRewardTimer timer = new YRewardTimer(ended, progress, 320);
        // Runs on the thread-pool executor, and the test polls for FINISHED.
        timer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        assertTrue(TestHost.WaitFor(() -> timer.getStatus() == AsyncTask.Status.FINISHED, 5000));
        // The progress image ends at x = 320, within 0.01.
        assertEquals(320f, progress.getX(), 0.01f);
    }

    // Unity Ads' rewarded unit: an error (its message a description) fails the load in progress, the next load
    // after it starts again, and a skipped video closes the unit without a reward
    @Test public void UnityAdsRewardFailsOnErrorLoadsAgainAndClosesWhenSkipped() {
        BannerTest.Heard heard = new BannerTest.Heard();
        ExampleRewardUnityAds unit = new ExampleRewardUnityAds(heard, "rewardedVideo");   // no game id: not initialized
        TestHost.Idle();
        unit.Load(0);
        TestHost.Idle();
        // The load fails with _ERROR_NOT_INITIALIZED and nothing else is recorded.
        assertEquals("[Failed _ERROR_NOT_INITIALIZED]", heard.ml_calls.toString());
        assertEquals(EAdUnitLoadStatus._FAILED, unit.me_isAdUnitlLoadStatus);

        AdNetworkData.getInstance().m_unityGameId = "1234567";
        // Only the game id and this second adapter change before the repeated load, which the
        // earlier unit then completes.
        new ExampleRewardUnityAds(new BannerTest.Heard(), "rewardedVideo");   // another price slot initializes
        unit.Load(0);
        TestHost.Idle();
        // The same unit that failed before now loads and is _READY.
        assertEquals(EAdUnitLoadStatus._READY, unit.me_isAdUnitlLoadStatus);

        UnityAdsImplementation.SetFinishState(UnityAds.FinishState.SKIPPED);
        try {
            unit.Show(5);
            TestHost.Idle();
        } finally {
            UnityAdsImplementation.SetFinishState(UnityAds.FinishState.COMPLETED);
        }
        // A skipped video gives Showing, Closed and Destroy, with no Rewarded.
        assertEquals("[Failed _ERROR_NOT_INITIALIZED, Loaded, Showing, Closed, Destroy]", heard.ml_calls.toString());
        // After the skip the unit's status is _LOADING, not _READY.
        assertEquals(EAdUnitLoadStatus._LOADING, unit.me_isAdUnitlLoadStatus);
    }
}
