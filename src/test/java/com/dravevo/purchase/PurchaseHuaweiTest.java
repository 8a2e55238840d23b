/*
 * Runs YovoPurchase against the Huawei store under Robolectric. The store is seeded with three
 * products, but the game registers only coins and noads. Start brings up the ad SDK and the
 * purchase module, then checks the product info callbacks. Buy takes a purchase through the pay
 * screen activity, reads the "bp" record the server got, and checks that the client's BuyDone
 * carries the same token and order id. Client.Next hands out callbacks strictly in order, so each
 * test must read every expected callback before asserting on later ones.
 */
package com.dravevo.purchase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravevo.huextra.HuActivity;
import com.huawei.hms.iap.IapClient;
import com.prinera.yovoplugin.TestHost;
import com.prinera.yovoplugin.core.DevInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PurchaseHuaweiTest {

    private Activity m_game;

    @Before public void SetUp() throws Exception {
        TestHost.Reset();
        // The store's products and paying flag are static and outlive a test, so they are cleared
        // before each one is seeded.
        IapClient.Reset();
        m_game = TestHost.Game();
        // Prices are in micros, so 990000 is 0.99 EUR; type 0 is consumable and type 1 is
        // non-consumable, matching the callback numbers.
        IapClient.AddProduct(0, "coins", "Coins", "100 coins", 990000, "EUR");
        IapClient.AddProduct(1, "noads", "NoAds", "no ads", 2990000, "EUR");
        IapClient.AddProduct(0, "gems", "Gems", "not the game's", 490000, "EUR");
    }

    /**
     * Store type 1 selects Huawei, and a null token uses TestHost's account. Only the products the
     * game added come back, coins before noads, so gems never appears in an Info line.
     */
    private PurchaseHost.Client Start() {
        PurchaseHost.Client client = PurchaseHost.Start(m_game, 1, null);
        YovoPurchase.getInstance().CreateProductInfo();
        assertEquals("Info 0 coins Coins 990000 EUR", client.Next());
        assertEquals("Info 1 noads NoAds 2990000 EUR", client.Next());
        assertEquals("InfoFinish", client.Next());
        return client;
    }

    // the pay screen HuBridge.StartActivity asked for: runs the store's purchase, answers, and closes
    private void PayScreen(String id) {
        // Each call takes the next recorded intent; null means no pay screen was requested.
        Intent intent = shadowOf(m_game).getNextStartedActivity();
        assertNotNull("pay screen started for " + id, intent);
        assertEquals(HuActivity.class.getName(), intent.getComponent().getClassName());
        // Running setup drives the screen's lifecycle, which runs the store purchase and then
        // finishes the screen by itself.
        HuActivity screen = Robolectric.buildActivity(HuActivity.class, intent).setup().get();
        TestHost.WaitFor(screen::isFinishing, 5000);
        assertTrue("pay screen closed", screen.isFinishing());
    }

    private String Buy(PurchaseHost.Client client, boolean consumable, String id, String micros) {
        if (consumable) YovoPurchase.getInstance().BuyConsumable(id);
        else YovoPurchase.getInstance().BuyNonConsumable(id);
        PayScreen(id);
        Map<String, String> bp = PurchaseHost.Await("bp");
        assertNotNull("bp sent for " + id, bp);
        assertEquals(id, bp.get("ProductId"));
        assertEquals(consumable ? "0" : "1", bp.get("ProductType"));
        assertEquals(DevInfo.getInstance()._CLIENT_ID, bp.get("GAID"));
        assertEquals(micros, bp.get("originalPriceMicros"));
        assertTrue(bp.get("DeveloperPayload"), bp.get("DeveloperPayload").startsWith("standin-signature-"));
        String token = bp.get("PurchaseToken");
        assertTrue(token, token.startsWith("standin-huawei-token-"));
        // The client line must repeat the server record's token and order id.
        assertEquals("BuyDone " + (consumable ? 0 : 1) + " " + id + " " + token + " " + bp.get("OrderId"), client.Next());
        return token;
    }

    @Test public void BuysThroughPayScreenWithServerCheckAndRestores() {
        PurchaseHost.Client client = Start();
        // Without this flag the store declines payment, which is what the second test relies on.
        IapClient.SetPaying(true);
        String first = Buy(client, true, "coins", "990000");
        // Coins are consumed after purchase, so a second buy succeeds and gets a fresh token.
        assertNotEquals("consumed: bought again", first, Buy(client, true, "coins", "990000"));
        String noads = Buy(client, false, "noads", "2990000");

        YovoPurchase.getInstance().Restore();
        Map<String, String> rp = PurchaseHost.Await("rp");
        assertNotNull(rp);
        assertEquals("1", rp.get("ProductType"));
        assertTrue(rp.get("Data"), rp.get("Data").contains(noads));
        assertEquals("Restore 1 noads", client.Next());
        assertEquals("RestoreFinish true", client.Next());
        assertEquals("only the non-consumable is owned", 1, TestHost.Server().Received("rp").size());

        YovoPurchase.getInstance().BuyNonConsumable("noads");   // owned: the store refuses it
        PayScreen("noads");
        assertTrue(client.Next().startsWith("BuyFailed "));
        client.AssertNoMore(1500);
        // Only the three successful buys reached the server; the refused one sent no record.
        assertEquals(3, TestHost.Server().Received("bp").size());
    }

    @Test public void UnpaidAndUnknownPurchasesFail() {
        PurchaseHost.Client client = Start();
        YovoPurchase.getInstance().BuyConsumable("coins");      // the store does not pay
        PayScreen("coins");
        assertTrue(client.Next().startsWith("BuyFailed "));
        YovoPurchase.getInstance().BuyConsumable("gems");       // not one of the game's products: no pay screen
        assertEquals("BuyFailed 0 gems", client.Next());
        assertNull(shadowOf(m_game).getNextStartedActivity());
        YovoPurchase.getInstance().Restore();
        // With nothing owned, Restore still finishes successfully and sends no "rp" record.
        assertEquals("RestoreFinish true", client.Next());
        client.AssertNoMore(1500);
        assertTrue(TestHost.Server().Received("bp").isEmpty());
        assertTrue(TestHost.Server().Received("rp").isEmpty());
    }
}
