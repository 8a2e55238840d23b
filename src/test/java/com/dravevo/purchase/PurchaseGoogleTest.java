/*
 * Robolectric tests run YovoPurchase against a BillingClient whose products and paying are set by
 * the test, and against the server from TestHost. PurchaseHost.Client.Next returns each purchase
 * callback as a line of text, in order, and AssertNoMore checks that none follows. A paid purchase
 * is reported only after its bp record reaches the server. Restore sends an rp record only when
 * something is owned.
 */
package com.dravevo.purchase;

import static org.junit.Assert.*;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.prinera.yovoplugin.TestHost;
import com.prinera.yovoplugin.core.DevInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.AdPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseGoogleTest {

    private AdPlatformServer m_server;
    private Activity m_game;

    @Before public void SetUp() throws Exception {
        TestHost.Reset();
        // BillingClient is reset along with TestHost before the products are added again.
        BillingClient.Reset();
        m_server = TestHost.Server();
        m_game = TestHost.Game();
        // Prices are in micros: 990000 is 0.99 USD. The same value must come back as
        // originalPriceMicros in the bp record.
        BillingClient.AddProduct(BillingClient.SkuType.INAPP, "coins", "Coins", "100 coins", 990000, "USD");
        BillingClient.AddProduct(BillingClient.SkuType.INAPP, "noads", "NoAds", "no ads", 2990000, "USD");
        // gems is in the store but never among the game's products. Product info lists only coins
        // and noads, and buying gems fails.
        BillingClient.AddProduct(BillingClient.SkuType.INAPP, "gems", "Gems", "not the game's", 490000, "USD");
    }

    // one paid purchase through the server check: the bp record, then OnBuyDone with the server's data
    private String Buy(PurchaseHost.Client client, boolean consumable, String id, String micros) throws Exception {
        // ProductType is "0" for a consumable and "1" for a non-consumable. BuyDone carries the
        // same digit.
        if (consumable) YovoPurchase.getInstance().BuyConsumable(id);
        else YovoPurchase.getInstance().BuyNonConsumable(id);
        Map<String, String> bp = PurchaseHost.Await("bp");
        assertNotNull("bp sent for " + id, bp);
        assertEquals(id, bp.get("ProductId"));
        assertEquals(consumable ? "0" : "1", bp.get("ProductType"));
        assertEquals(DevInfo.getInstance()._CLIENT_ID, bp.get("GAID"));
        assertEquals(micros, bp.get("originalPriceMicros"));
        assertEquals("inapp.example", bp.get("_host"));
        String token = bp.get("PurchaseToken");
        assertTrue(token, token.startsWith("standin-google-token-"));
        // The expected line is built from the bp record, e.g. "BuyDone 0 coins <token> <OrderId>",
        // so the callback must carry the token and order the server saw.
        assertEquals("BuyDone " + (consumable ? 0 : 1) + " " + id + " " + token + " " + bp.get("OrderId"), client.Next());
        return token;
    }

    @Test public void BuysWithServerCheckConsumesConsumableAndRestoresNonConsumable() throws Exception {
        PurchaseHost.Client client = PurchaseHost.Start(m_game, 0, null);
        YovoPurchase.getInstance().CreateProductInfo();
        assertEquals("Info 0 coins Coins 990000 USD", client.Next());
        assertEquals("Info 1 noads NoAds 2990000 USD", client.Next());
        assertEquals("InfoFinish", client.Next());

        // The first test turns paying on before buying. The second shows that a purchase without
        // it ends in BuyFailed.
        BillingClient.SetPaying(true);
        String first = Buy(client, true, "coins", "990000");
        // The repeat purchase must get a new token, showing the first coins purchase was consumed
        // and could be bought again.
        assertNotEquals("consumed after the check: bought again", first, Buy(client, true, "coins", "990000"));
        String noads = Buy(client, false, "noads", "2990000");

        YovoPurchase.getInstance().Restore();
        Map<String, String> rp = PurchaseHost.Await("rp");
        assertNotNull(rp);
        // The rp Data must contain the noads token, and only noads is reported back as restored.
        assertTrue(rp.get("Data"), rp.get("Data").contains(noads));
        assertEquals("Restore 1 noads", client.Next());
        assertEquals("RestoreFinish true", client.Next());
        assertEquals("only the non-consumable is owned", 1, m_server.Received("rp").size());
        // For 1.5 s no further callback may come. The server must hold three bp records: two coins
        // and one noads.
        client.AssertNoMore(1500);
        assertEquals(3, m_server.Received("bp").size());
    }

    @Test public void UnpaidUnknownAndRefusedPurchasesFail() throws Exception {
        PurchaseHost.Client client = PurchaseHost.Start(m_game, 0, "wrong-token");
        YovoPurchase.getInstance().CreateProductInfo();
        assertEquals("Info 0 coins Coins 990000 USD", client.Next());
        assertEquals("Info 1 noads NoAds 2990000 USD", client.Next());
        assertEquals("InfoFinish", client.Next());

        YovoPurchase.getInstance().BuyConsumable("coins");       // the store does not pay
        assertEquals("BuyFailed 0 coins", client.Next());
        YovoPurchase.getInstance().BuyConsumable("gems");        // in the store, not one of the game's products
        assertEquals("BuyFailed 0 gems", client.Next());
        // Nothing is owned, so Restore finishes with true and sends no rp request.
        YovoPurchase.getInstance().Restore();                     // nothing owned: no server request
        assertEquals("RestoreFinish true", client.Next());
        assertTrue(m_server.Received("bp").isEmpty());
        assertTrue(m_server.Received("rp").isEmpty());

        BillingClient.SetPaying(true);                            // paid, but the server refuses the account
        YovoPurchase.getInstance().BuyNonConsumable("noads");
        assertNotNull(PurchaseHost.Await("bp"));
        // The bp record was sent, but no OnBuyDone may follow within 1.5 s.
        client.AssertNoMore(1500);                                // refused: the game gets no OnBuyDone
    }
}
