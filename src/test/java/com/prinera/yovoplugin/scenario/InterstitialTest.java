/*
 * Tests the rule 201 interstitial through ScenarioInterstitial, checking three things: the
 * interstitial notifier (a BannerTest.Notifier), the TestHost client's calls and the server's
 * reports. ShowOwnScreen waits for the load, calls Show, reads the intent that was started for
 * YInterstitialView and checks the showing report. Robolectric does not launch the started
 * activity itself, so ShowOwnScreen then builds that activity from the same intent. The static
 * view helpers walk an activity's view tree, and RewardTest reuses them for its own screen.
 */
package com.prinera.yovoplugin.scenario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinera.yovoplugin.TestHost;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitialView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.AdPlatformServer;

/** The interstitial of rule 201 (own ads) as Unity drives it, on the own screen YInterstitialView. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private AdPlatformServer m_server;
    private Activity m_game;
    private TestHost.Client m_client;
    /**
     * This reuses BannerTest's recorder; each test instance gets an empty one.
     */
    private final BannerTest.Notifier m_notifier = new BannerTest.Notifier();

    @Before public void SetUp() throws Exception {
        TestHost.Reset();
        m_server = TestHost.Server();
        m_game = TestHost.Game();
        NotifierAdUnitType.getInstance().AddNotifier_INTERSTITIAL(m_notifier);
        // Only the interstitial is started: its flag is the one true flag, in the fifth argument.
        m_client = TestHost.Start(m_game, 0, false, false, true, false);
        assertTrue(TestHost.WaitFor(() -> m_client.ml_calls.contains("OnStarting"), 10000));
    }

    /** The views of an activity's window, depth first. */
    static List<View> Views(Activity activity) {
        // Uses a FIFO queue: taking from the front and appending children visits the tree level by
        // level, starting with the decor view.
        List<View> views = new ArrayList<>();
        List<View> todo = new ArrayList<>();
        todo.add(activity.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View view = todo.remove(0);
            views.add(view);
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) todo.add(((ViewGroup) view).getChildAt(i));
        }
        return views;
    }

    /** The ad's screen image (the stand-in's 640x360 picture). */
    static ImageView Screen(Activity activity) {
        // Picks the first ImageView whose bitmap is 640 pixels wide and throws AssertionError if
        // there is none.
        for (View view : Views(activity))
            if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() == 640) return (ImageView) view;
        throw new AssertionError("no screen image");
    }

    /** The close button: the clickable image hidden while the countdown runs. */
    static ImageView HiddenClose(Activity activity) {
        // This only works while the countdown runs, since afterwards the button is no longer GONE.
        // Callers therefore take the reference early and poll its visibility.
        for (View view : Views(activity))
            if (view instanceof ImageView && view.getVisibility() == View.GONE && view.hasOnClickListeners()) return (ImageView) view;
        throw new AssertionError("no hidden close button");
    }

    /**
     * Needs an exact, whole-text match on a visible TextView, so "3" does not match "30".
     */
    static boolean HasText(Activity activity, String text) {
        for (View view : Views(activity))
            if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().equals(text)) return true;
        return false;
    }

    private ActivityController<YInterstitialView> ShowOwnScreen() throws Exception {
        assertTrue(TestHost.WaitFor(() -> m_notifier.ml_calls.contains("OnLoaded 2 2"), 15000));
        // Show returns true only when an ad is ready; the first test shows it returning false
        // before any load.
        assertTrue(ScenarioInterstitial.getInstance().Show());
        TestHost.Idle();
        // getNextStartedActivity removes the intent it returns, so each started activity is read
        // only once.
        Intent intent = shadowOf(m_game).getNextStartedActivity();
        assertEquals(YInterstitialView.class.getName(), intent.getComponent().getClassName());
        Map<String, String> showing = m_server.Await("showing", 5000);
        assertNotNull(showing);
        assertEquals("2", showing.get("AdNetworkId"));
        // Interstitials report AdTypeId 1, where the banner tests expect 0 and the reward tests
        // expect 2.
        assertEquals("1", showing.get("AdTypeId"));
        assertEquals("201", showing.get("RuleId"));
        assertTrue(m_notifier.ml_calls.contains("OnShowing 2 2"));
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test inspects them.
        return Robolectric.buildActivity(YInterstitialView.class, intent).setup();
    }

    @Test public void OwnScreenCountsDownWhileGamePausedClosesAndNextShowWaitsForPeriod() throws Exception {
        assertFalse(ScenarioInterstitial.getInstance().Show());   // nothing loaded yet
        // A 30-second period keeps the second Show below refused after this first showing.
        ScenarioInterstitial.getInstance().SetPeriodShow(30);
        ActivityController<YInterstitialView> controller = ShowOwnScreen();
        YInterstitialView screen = controller.get();
        assertTrue(HasText(screen, "Own Puzzle"));
        assertTrue(HasText(screen, "3"));   // rule 201's show time
        ImageView close = HiddenClose(screen);
        // Back is ignored while the countdown runs, so the screen does not finish.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        ThreadTimer.ApplicationPause(true);   // Unity pauses while the ad covers it
        // Up to 8 seconds are allowed for rule 201's 3-second countdown.
        assertTrue(TestHost.WaitFor(() -> close.getVisibility() == View.VISIBLE, 8000));
        close.performClick();
        assertTrue(screen.isFinishing());
        assertTrue(m_client.ml_calls.contains("OnInterstitialClosed"));
        assertTrue(m_notifier.ml_calls.contains("OnClosed 2 2"));
        ThreadTimer.ApplicationPause(false);

        // the next ad loads, but the period since the last showing forbids it until it has passed
        assertTrue(TestHost.WaitFor(() -> m_notifier.Count("OnLoaded 2 2") == 2, 10000));
        // Refused because the 30-second period since the showing has not passed, even though an ad
        // is loaded.
        assertFalse(ScenarioInterstitial.getInstance().Show());
        ScenarioInterstitial.getInstance().SetPeriodShow(2);
        // WaitFor calls Show repeatedly. Each call returns false until 2 seconds have passed since
        // the last showing, then true.
        assertTrue(TestHost.WaitFor(() -> ScenarioInterstitial.getInstance().Show(), 5000));
    }

    @Test public void ClickOnOwnScreenOpensAdUrlAndReportsClickThenClose() throws Exception {
        ActivityController<YInterstitialView> controller = ShowOwnScreen();
        // Clicking the 640-pixel ad image opens the ad's URL.
        Screen(controller.get()).performClick();
        // The browser intent is started from the interstitial screen, not from the game activity.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://ads.adserver.example/click/own-1", intent.getDataString());

        controller.pause().resume();   // back from the browser
        // Returning from the browser finishes the screen.
        assertTrue(controller.get().isFinishing());
        Map<String, String> click = m_server.Await("click", 5000);
        assertNotNull(click);
        assertEquals("2", click.get("AdNetworkId"));
        assertEquals("1", click.get("AdTypeId"));
        assertEquals("201", click.get("RuleId"));
        List<String> calls = m_notifier.ml_calls;
        // Both entries must exist, and the click must come before the close; indexOf gives -1 for
        // a missing entry.
        assertTrue(calls.toString(), calls.indexOf("OnClicked 2 2") >= 0 && calls.indexOf("OnClicked 2 2") < calls.indexOf("OnClosed 2 2"));
        assertTrue(m_client.ml_calls.contains("OnInterstitialClosed"));
    }
}
