package com.prinera.yovoplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.IOnClient;
import com.prinera.yovoplugin.core.ThreadTimer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.AdPlatformServer;

/**
 * The game's part (what Unity does) for the tests: its activity, its IOnClient, the server stand-in,
 * and a fresh plug-in for each test (the plug-in's singletons live as long as the game's process).
 */
public final class TestHost {

    /**
     * BannerTest swaps this token for another to make the server refuse the game.
     */
    public static final String _ACCOUNT = "standin-account";
    public static final String _TOKEN = "standin-token";

    // Unity's IOnClient: records the callbacks
    public static class Client implements IOnClient {
        /**
         * Callbacks arrive from the plug-in's threads while the test thread reads, so the list
         * must allow concurrent use.
         */
        public final List<String> ml_calls = new CopyOnWriteArrayList<>();
        @Override public void OnStarting() { ml_calls.add("OnStarting"); }
        @Override public void OnInterstitialClosed() { ml_calls.add("OnInterstitialClosed"); }
    }

    /**
     * Reset nulls each listed class's static self-typed field; a class left off this list keeps
     * its instance into the next test.
     */
    private static final String[] SINGLETONS = {
            "com.prinera.yovoplugin.core.DevInfo", "com.prinera.yovoplugin.core.dbLocal", "com.prinera.yovoplugin.core.Qurator",
            "com.prinera.yovoplugin.core.NotifierAdUnitType", "com.prinera.yovoplugin.core.ThreadTimer",
            "com.prinera.yovoplugin.channels.Channels", "com.prinera.yovoplugin.channels.ChannelHandler",
            "com.prinera.yovoplugin.channels.ChannelQurator", "com.prinera.yovoplugin.channels.ChannelEvents",
            "com.prinera.yovoplugin.channels.ChannelBanners", "com.prinera.yovoplugin.channels.ChannelInterstitials",
            "com.prinera.yovoplugin.channels.ChannelRewards", "com.prinera.yovoplugin.channels.ChannelCrashReport",
            "com.prinera.yovoplugin.scenario.ScenarioBanner", "com.prinera.yovoplugin.scenario.ScenarioInterstitial",
            "com.prinera.yovoplugin.scenario.ScenarioReward", "com.prinera.yovoplugin.adUnit.AdNetworkData",
            "com.prinera.yovoplugin.yovoImplementations.AdUnits.YBannerView",
            "com.dravevo.extras.YovoExtra", "com.dravevo.extras.common.dbLocal", "com.dravevo.extras.core.RateDialog",
            "com.dravevo.purchase.YovoPurchase", "com.dravevo.huextra.HuBridge"};

    public static AdPlatformServer Server() {
        return AdPlatformServer.Start();
    }

    /** Forgets the previous test's plug-in: stops its threads, lets their last answers land, clears its singletons. */
    public static void Reset() throws Exception {
        // Threads are collected before AppQuit, while mc_this still reaches each channel.
        List<Thread> threads = new java.util.ArrayList<>();
        // Null means no plug-in was started since the last reset, so there is nothing to stop.
        if (Channels.getInstance() != null) {
            for (String name : new String[]{"ChannelQurator", "ChannelEvents", "ChannelBanners", "ChannelInterstitials", "ChannelRewards", "ChannelCrashReport"}) {
                Field instance = Class.forName("com.prinera.yovoplugin.channels." + name).getDeclaredField("mc_this");
                instance.setAccessible(true);
                Field thread = com.prinera.yovoplugin.channels.AChannelHttp.class.getDeclaredField("m_thread");
                thread.setAccessible(true);
                threads.add((Thread) thread.get(instance.get(null)));
            }
            Channels.AppQuit();
        }
        // Each join waits at most 10 s, so a hung channel delays the reset but never blocks it.
        for (Thread thread : threads) thread.join(10000);
        // Runs the posts the finished threads left on the main looper, so their last answers land
        // before the singletons go.
        Idle();
        // Stopped only after the channels have ended; SessionTest shows that Stop also nulls the
        // instance.
        if (ThreadTimer.getInstance() != null) ThreadTimer.getInstance().Stop();
        for (String name : SINGLETONS) {
            Class<?> c = Class.forName(name);
            for (Field f : c.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
        }
        // a scenario that kept failing leaves a ScenarioWaitingLoadNext asleep: woken now, it ends on the missing handler
        for (Thread thread : Thread.getAllStackTraces().keySet())
            for (StackTraceElement frame : thread.getStackTrace())
                if (frame.getClassName().equals("com.prinera.yovoplugin.scenario.ScenarioWaitingLoadNext")) {
                    thread.interrupt();
                    thread.join(2000);
                    // One frame of that class is enough; the thread's remaining frames are
                    // skipped.
                    break;
                }
        // Drops the requests recorded so far, so a late request from the old plug-in cannot
        // satisfy the next test's Await.
        Server().Clear();
    }

    /** The game's activity, started from the launcher (with an install referrer as Play hands it on). */
    public static Activity Game() {
        // StartTest expects these utm values in the install request.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("referrer", "utm_source=standin&utm_medium=test");
        // setup() takes the activity through create, start and resume, so the plug-in gets a
        // running game.
        return Robolectric.buildActivity(Activity.class, intent).setup().get();
    }

    /** PrineRa started as Unity starts it, with own ads and AdMob as the game's networks. */
    public static Client Start(Activity game, int contentRating, boolean isShowPolicy, boolean isBanner, boolean isInterstitial, boolean isReward) {
        Client client = new Client();
        // Network ids 1 (exchange), 2 (own ads) and 3 (AdMob) are the AdNetworkId values the tests
        // expect back, and "ex-1" and "own-1" reappear in the click URLs.
        PrineRa.AddAdNetwork(1, new String[]{"ex-0", "ex-1", "ex-2"}, new String[]{"ex-0", "ex-1", "ex-2"}, new String[]{"ex-0", "ex-1", "ex-2"}, "");
        PrineRa.AddAdNetwork(2, new String[]{"own-0", "own-1", "own-2"}, new String[]{"own-0", "own-1", "own-2"}, new String[]{"own-0", "own-1", "own-2"}, "");
        PrineRa.AddAdNetwork(3, new String[]{"", "", "admob-b"}, new String[]{"", "", "admob-i"}, new String[]{"", "", "admob-r"}, "");
        PrineRa.Init(game, client, true, isShowPolicy, "https://game.example/policy", 10, _ACCOUNT, _TOKEN,
                game.getPackageName(), contentRating, true, 0, isBanner, isInterstitial, isReward);
        // Runs what Init posted to the main thread, so a consent dialog is already showing when
        // Start returns.
        Idle();
        return client;
    }

    public static void Idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (the game's UI thread) until the condition holds or the time is up. */
    public static boolean WaitFor(BooleanSupplier condition, long timeoutMs) {
        // The plug-in's threads run on real time, so the wait uses the wall clock, not
        // Robolectric's clock.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            Idle();
            if (condition.getAsBoolean()) return true;
            // An interrupt ends the wait as a failure.
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        // A last check after the deadline counts a condition met during the final sleep.
        Idle();
        return condition.getAsBoolean();
    }
}
