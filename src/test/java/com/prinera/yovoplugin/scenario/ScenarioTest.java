package com.prinera.yovoplugin.scenario;

import static org.junit.Assert.*;

import android.app.Activity;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.TestHost;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.IOnNotifier;
import com.prinera.yovoplugin.core.NotifierAdUnitType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AdPlatformServer;

/** Job 5: where the interstitial scenario comes from (server, stored rules) and the fallback of a failed ad unit. */
@RunWith(RobolectricTestRunner.class)
public class ScenarioTest {

    private AdPlatformServer m_server;
    private TestHost.Client m_client;
    // Unity's interstitial notifier: "loaded|failed network:price @ms"
    private final List<String> ml_events = new CopyOnWriteArrayList<>();

    @Before public void SetUp() throws Exception {
        TestHost.Reset();
        m_server = TestHost.Server();
        NotifierAdUnitType.getInstance().AddNotifier_INTERSTITIAL(new IOnNotifier() {
            @Override public void OnLoaded(int adNetwork, int price) { Add("loaded", adNetwork, price); }
            @Override public void OnFailedToLoad(int adNetwork, int price, String message) { Add("failed", adNetwork, price); }
            @Override public void OnShowing(int adNetwork, int price) {}
            @Override public void OnClosed(int adNetwork, int price) {}
            @Override public void OnClicked(int adNetwork, int price) {}
            @Override public void OnRewarded(int adNetwork, int price, boolean isSkipped, String sType, String sAmount) {}
        });
    }

    private void Add(String what, int adNetwork, int price) {
        // The wall-clock time after '@' is what Times parses. An event without it would make
        // parseLong throw.
        ml_events.add(what + " " + adNetwork + ":" + price + " @" + System.currentTimeMillis());
    }

    private List<Long> Times(String prefix) {
        List<Long> times = new ArrayList<>();
        for (String event : ml_events)
            if (event.startsWith(prefix)) times.add(Long.parseLong(event.substring(event.indexOf('@') + 1)));
        return times;
    }

    private void StartInterstitialOnly(String token, String[] admobIds) {
        Activity game = TestHost.Game();
        m_client = new TestHost.Client();
        // The AdMob ids are indexed by price level; an empty id makes that slot fail to fill.
        // Network 3 is AdMob.
        PrineRa.AddAdNetwork(3, new String[]{"", "", ""}, admobIds, new String[]{"", "", ""}, "");
        PrineRa.Init(game, m_client, true, false, "https://game.example/policy", 10, TestHost._ACCOUNT, token,
                game.getPackageName(), 0, true, 0, false, true, false);
        assertTrue(TestHost.WaitFor(() -> m_client.ml_calls.contains("OnStarting"), 15000));
    }

    // The server's rule (202, AdMob HIGH) and the stored rules all fail to fill: the scenario is taken again
    // from the stored rules (the only ones with a LOW slot) at once and 8 s later, from the server after 13 s
    @Test public void ScenarioComesFromServerEvery13sAndFromStoredRulesEvery8sInBetween() throws Exception {
        // All ids are empty, so every slot of every rule fails and only LOW no-fills mark the uses
        // of the stored rules.
        StartInterstitialOnly(TestHost._TOKEN, new String[]{"", "", ""});
        long started = System.currentTimeMillis();
        assertNotNull(m_server.Await("init", 10000));

        assertTrue(TestHost.WaitFor(() -> !m_server.Received("scenario").isEmpty(), 25000));
        long server = System.currentTimeMillis();
        Map<String, String> scenario = m_server.Received("scenario").get(0);
        assertEquals("1", scenario.get("AdTypeId"));
        assertEquals(DevInfo.getInstance()._CLIENT_ID, scenario.get("GAID"));
        // The 12 to 18 s window allows for timer jitter around the 13 s server period.
        assertTrue("server asked after " + (server - started) + " ms", server - started >= 12000 && server - started <= 18000);

        List<Long> local = Times("failed 3:0");       // one LOW no-fill per use of the stored rules
        // Exactly two uses are expected before the server is asked: one at once and one 8 s later.
        assertTrue(ml_events.toString(), local.size() == 2);
        assertTrue(ml_events.toString(), local.get(0) - started < 4000);
        // 7500 ms leaves half a second of slack under the 8 s period.
        assertTrue(ml_events.toString(), local.get(1) - local.get(0) >= 7500);
        assertTrue(ml_events.toString(), Times("loaded").isEmpty());
    }

    // A wrong token: the server answers {"Error":"unknown account"}, so the stored rules (AdMob HIGH, then MEDIUM,
    // then LOW) are used. The game has AdMob's LOW id only: each failed slot falls to the next lower one until LOW loads.
    @Test public void ServerFailureUsesStoredRulesAndFailedSlotFallsToLowerPrice() throws Exception {
        // Only index 0 (LOW) has an id, so only the LOW slot can load.
        StartInterstitialOnly("wrong-token", new String[]{"admob-low", "", ""});
        assertNotNull(m_server.Await("init", 10000));

        boolean isLoaded = TestHost.WaitFor(() -> !Times("loaded").isEmpty(), 10000);
        assertTrue(ml_events.toString(), isLoaded);
        List<String> order = new ArrayList<>();
        for (String event : ml_events) order.add(event.substring(0, event.indexOf(" @")));
        // rule 0 (HIGH), rule 1 (HIGH, then MEDIUM), rule 2 (HIGH, MEDIUM, then LOW)
        assertEquals(List.of("failed 3:2", "failed 3:2", "failed 3:1", "failed 3:2", "failed 3:1", "loaded 3:0"), order);
        assertTrue("stored rules, no server scenario", m_server.Received("scenario").isEmpty());

        // the game shows it: the LOW slot's ad
        assertTrue(ScenarioInterstitial.getInstance().Show());
        assertTrue(TestHost.WaitFor(() -> !m_server.Received("showing").isEmpty(), 10000));
        Map<String, String> showing = m_server.Received("showing").get(0);
        assertEquals("3", showing.get("AdNetworkId"));
        // Price level 0 is the LOW slot that loaded.
        assertEquals("0", showing.get("AdPriceLevel"));
    }
}
