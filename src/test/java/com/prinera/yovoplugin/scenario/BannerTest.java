/*
 * Robolectric tests that drive the banner scenario through ScenarioBanner and check three things:
 * the IOnNotifier calls recorded by Notifier, the requests the AdPlatformServer receives (fetched
 * by name with Await), and the views added directly under the game activity's content frame. SetUp
 * resets TestHost, registers the banner notifier, starts the plug-in and waits for OnStarting. It
 * then calls Show before any ad has loaded and waits for "OnShowing 1 2", so every scenario test
 * begins with rule 101's exchange ad already on screen. The Facebook test skips the scenario and
 * drives one adapter directly, recording what it hears in a Heard.
 */
package com.prinera.yovoplugin.scenario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdView;
import com.prinera.yovoplugin.TestHost;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EContentRating;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.IOnNotifier;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerFacebook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AdPlatformServer;

/** The banner as Unity drives it: rules 101 (exchange, the own bar) and 102 (AdMob) of the stand-in's account. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /** Unity's IOnNotifier: records "Call network price [...]". */
    public static class Notifier implements IOnNotifier {
        /**
         * Callbacks arrive on plug-in threads while the test thread polls with WaitFor, so a
         * copy-on-write list keeps contains, toString and streams from failing on concurrent adds.
         * For example, OnShowing(1, 2) is stored as "OnShowing 1 2".
         */
        public final List<String> ml_calls = new CopyOnWriteArrayList<>();
        @Override public void OnLoaded(int n, int p) { ml_calls.add("OnLoaded " + n + " " + p); }
        @Override public void OnFailedToLoad(int n, int p, String m) { ml_calls.add("OnFailedToLoad " + n + " " + p + " " + m); }
        @Override public void OnShowing(int n, int p) { ml_calls.add("OnShowing " + n + " " + p); }
        @Override public void OnClosed(int n, int p) { ml_calls.add("OnClosed " + n + " " + p); }
        @Override public void OnClicked(int n, int p) { ml_calls.add("OnClicked " + n + " " + p); }
        @Override public void OnRewarded(int n, int p, boolean ok, String k, String v) { ml_calls.add("OnRewarded " + n + " " + p + " " + ok + " " + k + " " + v); }
        /**
         * Counts exact matches only, so "OnShowing 1 2" never counts "OnShowing 3 2". After
         * SetUp's showing plus one more Show, it returns 2.
         */
        public long Count(String call) { return ml_calls.stream().filter(call::equals).count(); }
    }

    /** A network adapter's callbacks, as its template hears them: "Loaded", "Failed <status>", ... */
    public static class Heard implements IExampleAdUnit {
        /**
         * This list is copy-on-write for the same threading reason as Notifier's list.
         */
        public final List<String> ml_calls = new CopyOnWriteArrayList<>();
        /**
         * Cross data is dropped, so the recorded list holds only the load, show and close sequence
         * that the tests compare as a string.
         */
        @Override public void OnExampleAdUnitCrossData(int id, String data) {}
        @Override public void OnExampleAdUnitLoaded() { ml_calls.add("Loaded"); }
        @Override public void OnExampleAdUnitDestroy() { ml_calls.add("Destroy"); }
        @Override public void OnExampleAdUnitClicked() { ml_calls.add("Clicked"); }
        /**
         * Only the status is kept and the second argument is discarded. The tests therefore
         * compare against strings like "Failed _ERROR_NOT_INITIALIZED".
         */
        @Override public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed status, String who) { ml_calls.add("Failed " + status); }
        @Override public void OnExampleAdUnitShowing() { ml_calls.add("Showing"); }
        @Override public void OnExampleAdUnitRewarded() { ml_calls.add("Rewarded"); }
        @Override public void OnExampleAdUnitClosed() { ml_calls.add("Closed"); }
    }

    private AdPlatformServer m_server;
    private Activity m_game;
    /**
     * JUnit creates a new test instance for each test, so each test starts with an empty notifier.
     */
    private final Notifier m_notifier = new Notifier();

    /** Starts the plug-in (banner only) and asks for the banner as the game does once started. */
    @Before public void SetUp() throws Exception {
        TestHost.Reset();
        m_server = TestHost.Server();
        m_game = TestHost.Game();
        // The notifier is registered before Start, so the first "OnLoaded 1 2" raised while
        // starting is captured; the exchange test expects it as the first entry.
        NotifierAdUnitType.getInstance().AddNotifier_BANNER(m_notifier);
        // Only the banner is started here; InterstitialTest and RewardTest set their true flag in
        // a later position for their own unit.
        TestHost.Client client = TestHost.Start(m_game, 0, false, true, false, false);
        assertTrue(TestHost.WaitFor(() -> client.ml_calls.contains("OnStarting"), 10000));
        ScenarioBanner.getInstance().Show();   // before the load: shown once rule 101's ad is there
        // Network 1, price 2 is the exchange ad of rule 101, which the server reports as
        // AdNetworkId 1.
        assertTrue(TestHost.WaitFor(() -> m_notifier.ml_calls.contains("OnShowing 1 2"), 15000));
    }

    /**
     * Looks only at direct children of android.R.id.content, not nested views. isInstance also
     * accepts subclasses. The result is empty when nothing matches.
     */
    private List<View> Content(Class<?> type) {
        List<View> views = new ArrayList<>();
        ViewGroup content = m_game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            if (type.isInstance(content.getChildAt(i))) views.add(content.getChildAt(i));
        return views;
    }

    /**
     * Fails the test unless exactly one LinearLayout sits in the content frame, so a second bar
     * added by a repeated show would be caught here.
     */
    private LinearLayout Bar() {
        List<View> bars = Content(LinearLayout.class);
        assertEquals(1, bars.size());
        return (LinearLayout) bars.get(0);
    }

    /**
     * The cast holds because the checked views are children of the content FrameLayout. Any other
     * parent's LayoutParams would throw ClassCastException.
     */
    private static int Gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    @Test public void ExchangeAdShowsInOwnBarWithEventsAndClickOpensItsUrl() throws Exception {
        Map<String, String> request = m_server.Await("exchange", 5000);
        assertEquals("101", request.get("RuleId"));
        assertEquals("0", request.get("AdTypeId"));
        // An exact match: one load followed by one showing, with no failure and no second showing
        // in between.
        assertEquals("[OnLoaded 1 2, OnShowing 1 2]", m_notifier.ml_calls.toString());
        Map<String, String> showing = m_server.Await("showing", 5000);
        assertNotNull(showing);
        assertEquals("1", showing.get("AdNetworkId"));
        assertEquals("0", showing.get("AdTypeId"));
        assertEquals("101", showing.get("RuleId"));

        LinearLayout bar = Bar();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar's first child is the icon and its second is the title; the 128-pixel width is
        // the served icon bitmap's width.
        assertEquals("Exchange Racer", ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals(128, ((BitmapDrawable) ((ImageView) bar.getChildAt(0)).getDrawable()).getBitmap().getWidth());

        // The click goes to the whole bar, not to its icon or title.
        bar.performClick();
        // Robolectric records started activities instead of launching them, so the browser intent
        // can be read back here.
        Intent intent = shadowOf(m_game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://exchange.adserver.example/click/ex-1", intent.getDataString());
        Map<String, String> click = m_server.Await("click", 5000);
        assertNotNull(click);
        assertEquals("1", click.get("AdNetworkId"));
        assertEquals("101", click.get("RuleId"));
        // OnClicked is polled because it may be raised after the click report rather than during
        // performClick.
        assertTrue(TestHost.WaitFor(() -> m_notifier.ml_calls.contains("OnClicked 1 2"), 2000));
    }

    @Test public void HideShowAndGravityMoveOwnBarAndThirdPartyViews() throws Exception {
        LinearLayout bar = Bar();
        ScenarioBanner.getInstance().Hide();
        TestHost.Idle();
        // Hide makes the bar GONE, which removes it from layout rather than just making it
        // invisible, and reports OnClosed for the same network and price.
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(m_notifier.ml_calls.contains("OnClosed 1 2"));

        ScenarioBanner.getInstance().Show();
        TestHost.Idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Two showings: one from SetUp and one from this Show.
        assertEquals(2, m_notifier.Count("OnShowing 1 2"));

        List<View> admob = Content(AdView.class);   // rule 102's AdMob banners, one per price slot, hidden
        // All three AdMob views are present even while hidden, so the gravity checks below also
        // prove that hidden views are moved.
        assertEquals(3, admob.size());
        // Gravity code 2 gives TOP|RIGHT on the bar and on every AdMob view alike.
        ScenarioBanner.getInstance().SetGravity(2);
        TestHost.Idle();
        assertEquals(Gravity.TOP | Gravity.RIGHT, Gravity(bar));
        for (View view : admob) assertEquals(Gravity.TOP | Gravity.RIGHT, Gravity(view));

        ScenarioBanner.getInstance().SetGravity(-1);   // unknown: the bottom
        TestHost.Idle();
        // The fallback for an unknown code is bottom, centred horizontally.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity(bar));
        for (View view : admob) assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity(view));
    }

    @Test public void AfterShowTimeNextUnitLoadsAndRefusedExchangeGivesWayToAdmob() throws Exception {
        // The first exchange request is awaited before the token is changed, so only the next
        // request is refused.
        assertNotNull(m_server.Await("exchange", 5000));
        // from now on the platform refuses this game ({"Error":"unknown account"}), as an exchange without an ad
        DevInfo.getInstance().m_auth = "?id=" + TestHost._ACCOUNT + "&token=revoked";

        // rule 101's show time (5 s) ends: the next unit is asked for, refused, and rule 102 (AdMob) takes over
        assertTrue(TestHost.WaitFor(() -> m_notifier.ml_calls.contains("OnShowing 3 2"), 15000));
        // A short timeout is enough because this request was already sent by the time "OnShowing 3
        // 2" was seen.
        Map<String, String> next = m_server.Await("exchange", 1000);
        assertNotNull(next);
        assertEquals("101", next.get("RuleId"));
        Map<String, String> failed = m_server.Await("loadfailed", 2000);
        assertNotNull(failed);
        assertEquals("1", failed.get("AdNetworkId"));
        assertEquals("0", failed.get("AdTypeId"));
        // The server's error text "unknown account" reaches the notifier as the failure message.
        // The list is given as the assertion message for diagnosis.
        assertTrue(m_notifier.ml_calls.toString(), m_notifier.ml_calls.contains("OnFailedToLoad 1 2 unknown account"));
        assertTrue(m_notifier.ml_calls.contains("OnLoaded 3 2"));

        // After the fallback the own bar is GONE and exactly one of the three AdMob views is
        // VISIBLE.
        assertEquals(View.GONE, Bar().getVisibility());
        long visible = Content(AdView.class).stream().filter(v -> v.getVisibility() == View.VISIBLE).count();
        assertEquals(1, visible);
        // The test relies on Await returning requests in arrival order: discarding the first
        // "showing" makes the next Await return AdMob's.
        m_server.Await("showing", 1000);   // the exchange's
        Map<String, String> showing = m_server.Await("showing", 2000);
        assertNotNull(showing);
        // AdNetworkId 3 matches the "OnShowing 3 2" notifier entries for rule 102.
        assertEquals("3", showing.get("AdNetworkId"));
        assertEquals("0", showing.get("AdTypeId"));

        // AdMob's show time ends: the exchange, locked since its failure, is passed over and AdMob shows again
        assertTrue(m_notifier.ml_calls.toString(), TestHost.WaitFor(() -> m_notifier.Count("OnShowing 3 2") == 2, 12000));
    }

    // Facebook's banner in a children's game: each load puts its new ad view in place of the last one, and the
    // ads are asked for as child-directed (the network's mixed audience setting)
    @Test public void FacebookBannerLoadReplacesItsViewAndChildrenAskMixedAudience() {
        // The children's rating is set before the adapter is built and loads, which is when it
        // asks for its ads.
        DevInfo.getInstance().me_contentRating = EContentRating._CHILDREN;
        // Forcing the setting to false first means the final assertion proves that the adapter
        // turned it on.
        AdSettings.setMixedAudience(false);
        Heard heard = new Heard();
        ExampleBannerFacebook banner = new ExampleBannerFacebook(heard, "fb-banner", EGravity._BOTTON);
        banner.Load(0);
        TestHost.Idle();
        // The second load is what must replace the first load's ad view rather than add a second
        // one.
        banner.Load(0);
        TestHost.Idle();

        // Both loads succeed, with no failure and no Destroy recorded.
        assertEquals("[Loaded, Loaded]", heard.ml_calls.toString());
        // Counts Facebook ad views one level inside each FrameLayout in the content frame. A count
        // of 1 after two loads shows the old view was removed.
        int views = 0;
        for (View container : Content(FrameLayout.class))
            for (int i = 0; i < ((ViewGroup) container).getChildCount(); i++)
                if (((ViewGroup) container).getChildAt(i) instanceof com.facebook.ads.AdView) views++;
        assertEquals(1, views);
        assertTrue(AdSettings.isMixedAudience());
    }
}
