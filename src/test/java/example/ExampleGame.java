/*
 * Drives one scripted game session as a single Robolectric test against a local ad server, and
 * prints every callback and server record it sees. It runs in order: register networks and
 * notifiers, call Init and accept consent, then show a banner, an interstitial and a rewarded
 * video, then the extras, then a purchase. Work queued on the main looper only runs when
 * TestHost.Idle or a TestHost wait lets it, so each step idles or waits before it reads the
 * result. The ad views are activities that Robolectric records but does not launch, so the test
 * builds each one from the next started intent.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.dravevo.extras.YovoExtra;
import com.dravevo.purchase.YovoPurchase;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.TestHost;
import com.prinera.yovoplugin.core.IOnNotifier;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.scenario.ScenarioBanner;
import com.prinera.yovoplugin.scenario.ScenarioInterstitial;
import com.prinera.yovoplugin.scenario.ScenarioReward;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitialView;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YReward;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YRewardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AdPlatformServer;

/**
 * The example: a game that loads the plug-in as Unity does, under Robolectric (the Android host),
 * with the server stand-in. It prints each callback as it comes back. Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    private static void Print(String line) { System.out.println("[game] " + line); }

    /**
     * The condition never becomes true, so only the time limit ends the wait; it gives background
     * work a fixed span, in milliseconds, to finish.
     */
    private static void Wait(long ms) { TestHost.WaitFor(() -> false, ms); }

    // the game's ad notifier: one per ad type, as Unity registers them
    private static IOnNotifier Notifier(final String adType) {
        // Each notifier carries its own adType label, so printed lines show which ad type
        // reported; OnShowing, OnClosed and OnClicked take a price but do not print it.
        return new IOnNotifier() {
            public void OnLoaded(int adNetwork, int price) { Print(adType + " OnLoaded network=" + adNetwork + " price=" + price); }
            public void OnFailedToLoad(int adNetwork, int price, String message) { Print(adType + " OnFailedToLoad network=" + adNetwork + " price=" + price + " " + message); }
            public void OnShowing(int adNetwork, int price) { Print(adType + " OnShowing network=" + adNetwork); }
            public void OnClosed(int adNetwork, int price) { Print(adType + " OnClosed network=" + adNetwork); }
            public void OnClicked(int adNetwork, int price) { Print(adType + " OnClicked network=" + adNetwork); }
            public void OnRewarded(int adNetwork, int price, boolean isNoSkipped, String key, String value) { Print(adType + " OnRewarded network=" + adNetwork + " rewarded=" + isNoSkipped + " " + key + "=" + value); }
        };
    }

    /**
     * A depth-first search that returns the first VideoView found, checking a view before its
     * children and children in index order, and returns null if the tree holds none.
     */
    private static VideoView Video(View view) {
        if (view instanceof VideoView) return (VideoView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView video = Video(((ViewGroup) view).getChildAt(i));
                if (video != null) return video;
            }
        return null;
    }

    /**
     * Prints each record the server got under this command, or nothing if it got none.
     */
    private static void Server(AdPlatformServer server, String command) {
        for (Object record : server.Received(command)) Print("server got " + command + ": " + record);
    }

    @Test
    public void Run() throws Exception {
        AdPlatformServer server = AdPlatformServer.Start();
        // setup() drives the activity through create, start and resume, so it is a live host that
        // can start activities and show dialogs.
        Activity game = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_MAIN)).setup().get();

        // start: the game's networks, then Init (Teen content, the consent question shown)
        PrineRa.AddAdNetwork(2, new String[]{"own-0", "own-1", "own-2"}, new String[]{"own-0", "own-1", "own-2"}, new String[]{"own-0", "own-1", "own-2"}, "");
        // Only the third slot of each array holds an id; the first two are empty strings.
        PrineRa.AddAdNetwork(3, new String[]{"", "", "admob-banner"}, new String[]{"", "", "admob-interstitial"}, new String[]{"", "", "admob-reward"}, "");
        NotifierAdUnitType.getInstance().AddNotifier_BANNER(Notifier("banner"));
        NotifierAdUnitType.getInstance().AddNotifier_INTERSTITIAL(Notifier("interstitial"));
        NotifierAdUnitType.getInstance().AddNotifier_REWARD(Notifier("reward"));
        PrineRa.Init(game, new com.prinera.yovoplugin.core.IOnClient() {
            public void OnStarting() { Print("OnStarting"); }
            public void OnInterstitialClosed() { Print("OnInterstitialClosed"); }
        }, true, true, "https://game.example/policy", 10, "standin-account", "standin-token", game.getPackageName(), 1, true, 0, true, true, true);
        // Lets queued main-looper work run, so the consent dialog exists before it is looked up.
        TestHost.Idle();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        Print("consent question shown: " + (consent != null && consent.isShowing()) + ", answering yes");
        // Pressing the positive button is the yes answer; loading only starts after consent, hence
        // the wait that follows.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to 20000 ms until a reward scenario exists and is ready and the interstitial's
        // next unit is ready, so both Show calls below have an ad to show; the null check comes
        // first and short-circuits.
        TestHost.WaitFor(() -> ScenarioReward.getInstance() != null && ScenarioReward.getInstance().IsReady()
                && ScenarioInterstitial.getInstance().mc_adUnitTemplateNext.IsReady(), 20000);
        Server(server, "init");

        // banner: shown, then hidden
        ScenarioBanner.getInstance().Show();
        Wait(1500);
        ScenarioBanner.getInstance().Hide();
        Print("banner hidden");

        // interstitial: shown once loaded; the game pauses while it covers it
        Print("interstitial shown: " + ScenarioInterstitial.getInstance().Show());
        // Show only records a started intent; building YInterstitialView from it runs the ad's
        // activity.
        YInterstitialView interstitial = Robolectric.buildActivity(YInterstitialView.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // The timer is paused while the ad covers the game and resumed only after the ad is
        // dismissed.
        ThreadTimer.ApplicationPause(true);
        // Waits up to 15000 ms until the close countdown drops below 1 before pressing back.
        TestHost.WaitFor(() -> YInterstitial.m_timeToClose < 1, 15000);
        interstitial.onBackPressed();
        ThreadTimer.ApplicationPause(false);
        TestHost.Idle();

        // rewarded: the same, with the video
        ScenarioReward.getInstance().Show(false, "coins", "100");
        YRewardView reward = Robolectric.buildActivity(YRewardView.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ThreadTimer.ApplicationPause(true);
        // Finds the VideoView in the reward window and calls its completion listener directly,
        // passing null as the player, so the ad sees the video as played to the end.
        shadowOf(Video(reward.getWindow().getDecorView())).getOnCompletionListener().onCompletion(null);   // the device's player plays it to the end
        Print("reward video watched");
        TestHost.WaitFor(() -> YReward.m_timeToClose < 1, 15000);
        reward.onBackPressed();
        ThreadTimer.ApplicationPause(false);
        // Gives the plug-in 1500 ms to send its reports before the server's records are printed.
        Wait(1500);
        Server(server, "showing");
        Server(server, "reward");

        // extras: the rate dialog, a popup, the device data
        YovoExtra extra = new YovoExtra(game, new com.dravevo.extras.core.IOnClient() {
            public String GetRndUUID() { return ""; }
            public void OnData(String packageName, String clientId, boolean isRandom, String sdkVersion, int store, String osVersion, int deviceType, String make, String model, int unused, String referrer) {
                Print("OnData package=" + packageName + " client=" + clientId + " sdk=" + sdkVersion + " os=" + osVersion + " " + make + "/" + model + " referrer=" + referrer);
            }
            public void OnCheckPermissionCamera(int response) { Print("OnCheckPermissionCamera " + response); }
            public void OnShowRequestPermissionCamera(int response) { }
            public void OnShowRequestPermissionMicrophone(int response) { }
            public void OnAppTryQuit(int response) { Print("OnAppTryQuit " + response); }
            public void OnRateDialogResult(int response) { Print("OnRateDialogResult " + response); }
            public void OnPopupsResponse(int response) { Print("OnPopupsResponse " + response); }
        });
        TestHost.Idle();
        // The dialog only comes up once the queued work runs, hence the Idle that follows.
        extra.ShowRateDialog(10);
        TestHost.Idle();
        Print("rate dialog shown, rate value " + extra.GetRateValue());
        extra.SendRateDialogAnalitics();
        // Blocks up to 10000 ms until the server receives a report, so the print below can include
        // it.
        server.Await("report", 10000);
        Server(server, "report");
        extra.PopupsShow("Level done", "Play the next level?", "Yes", "No");
        TestHost.Idle();
        // After the Idle the latest dialog is the popup just shown; its positive button is the Yes
        // answer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The data comes back through OnData, which prints it.
        extra.GetData();

        // purchases: connect, list the products, buy one (the store stand-in answers unpaid)
        com.android.billingclient.api.BillingClient.AddProduct(com.android.billingclient.api.BillingClient.SkuType.INAPP, "coins_100", "100 coins", "A bag of coins", 990000L, "USD");
        // The product is already in the shared billing store, so a product query can find it.
        // Billing answers are posted to the main looper, so each Idle lets the queued answers run.
        YovoPurchase purchase = new YovoPurchase(game, new com.dravevo.purchase.common.IOnClient() {
            public void OnYovoPurchase(boolean success) { Print("OnYovoPurchase " + success); }
            public void OnCreateProductInfo(int type, String id, String title, String description, String price, String originalPriceMicros, long priceMicros, String currency, String iconUrl, String freeTrialPeriod, String subscriptionPeriod, String introductoryPrice, String introductoryPricePeriod, String json) {
                Print("OnCreateProductInfo " + id + " " + title + " " + price + " " + currency);
            }
            public void OnCreateProductInfoFinish() { Print("OnCreateProductInfoFinish"); }
            public void OnBuyFailed(int type, String id) { Print("OnBuyFailed " + type + " " + id); }
            public void OnBuyDone(int type, String id, int state, int quantity, int acknowledged, String token, String orderId, String time, int consumptionState, int purchaseType, String payload, long expiry) { Print("OnBuyDone " + id + " order " + orderId); }
            public void OnRestore(int type, String id, int state, int quantity, int acknowledged, long expiry) { Print("OnRestore " + id); }
            public void OnRestoreFinish(boolean success) { Print("OnRestoreFinish " + success); }
        }, 0);
        TestHost.Idle();
        // One in-app id; the other two lists are empty.
        purchase.AddProduct(new String[]{"coins_100"}, new String[0], new String[0]);
        purchase.CreateProductInfo();
        TestHost.Idle();
        // SetPaying is never called, so the store stays unpaid; the flow ends USER_CANCELED and
        // nothing becomes owned.
        purchase.BuyConsumable("coins_100");
        // The flow's result is posted to the main looper; this wait lets it arrive before the
        // session records are printed.
        Wait(1000);
        Server(server, "session");
    }
}
