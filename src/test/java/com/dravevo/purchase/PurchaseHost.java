package com.dravevo.purchase;

import static org.junit.Assert.*;

import android.app.Activity;

import com.dravevo.purchase.common.IOnClient;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.TestHost;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game's purchase part (what Unity does): its IOnClient, and YovoPurchase started after the ad SDK. */
final class PurchaseHost {

    /** Unity's purchase IOnClient: each callback as one line, in order. */
    static class Client implements IOnClient {
        /**
         * Filled from callbacks on other threads while Next reads it.
         */
        final List<String> ml_calls = new CopyOnWriteArrayList<>();
        /**
         * The read cursor; it is used only on the test thread.
         */
        private int m_next = 0;

        @Override public void OnYovoPurchase(boolean success) { ml_calls.add("YovoPurchase " + success); }
        @Override public void OnCreateProductInfo(int type, String id, String title, String description, String originalPrice,
                String originalPriceMicros, long priceMicros, String currency, String iconUrl, String freeTrialPeriod,
                String subscriptionPeriod, String introductoryPrice, String introductoryPricePeriod, String json) {
            ml_calls.add("Info " + type + " " + id + " " + title + " " + priceMicros + " " + currency);
        }
        @Override public void OnCreateProductInfoFinish() { ml_calls.add("InfoFinish"); }
        @Override public void OnBuyFailed(int type, String id) { ml_calls.add("BuyFailed " + type + " " + id); }
        @Override public void OnBuyDone(int type, String id, int purchaseState, int quantity, int acknowledged, String token,
                String orderId, String purchaseTime, int consumptionState, int purchaseType, String payload, long expiry) {
            ml_calls.add("BuyDone " + type + " " + id + " " + token + " " + orderId);
        }
        @Override public void OnRestore(int type, String id, int purchaseState, int quantity, int acknowledged, long expiry) {
            ml_calls.add("Restore " + type + " " + id);
        }
        @Override public void OnRestoreFinish(boolean success) { ml_calls.add("RestoreFinish " + success); }

        /** The next callback not read yet (waits for it), or null. */
        String Next() {
            // The wait ends either way; on timeout this gives null, so a failed assert shows null.
            TestHost.WaitFor(() -> ml_calls.size() > m_next, 15000);
            return ml_calls.size() > m_next ? ml_calls.get(m_next++) : null;
        }

        /** Nothing more arrives within the time (main looper run meanwhile). */
        void AssertNoMore(long ms) {
            // Waits the whole time unless a callback arrives, and in that case the assert fails.
            TestHost.WaitFor(() -> ml_calls.size() > m_next, ms);
            assertEquals("no more callbacks", m_next, ml_calls.size());
        }
    }

    /** The server's next record of a command, waiting while the main looper runs (the store answers on it), or null. */
    @SuppressWarnings("unchecked")
    static Map<String, String> Await(String command) {
        // Array slot, so the lambda can hand the record out.
        Map<String, String>[] record = new Map[1];
        TestHost.WaitFor(() -> {
            // A timeout of 0 only polls. WaitFor keeps the main looper running between polls, and
            // the store answers on that looper.
            try { return (record[0] = TestHost.Server().Await(command, 0)) != null; }
            catch (InterruptedException e) { return true; }
        }, 15000);
        return record[0];
    }

    /**
     * As the game does: the ad SDK first (its DevInfo holds the client id and the account for the purchase server;
     * token null: TestHost's account), OnStarting, then YovoPurchase on the store (0 Google, else Huawei),
     * connected, with the game's products (coins consumable, noads non-consumable).
     */
    static Client Start(Activity game, int storeType, String token) {
        TestHost.Client ads;
        // A null token takes TestHost's own start; otherwise PrineRa.Init is called here with the
        // given token.
        if (token == null) ads = TestHost.Start(game, 0, false, false, false, false);
        else {
            ads = new TestHost.Client();
            PrineRa.Init(game, ads, true, false, "https://game.example/policy", 10, TestHost._ACCOUNT, token,
                    game.getPackageName(), 0, true, 0, false, false, false);
        }
        assertTrue(TestHost.WaitFor(() -> ads.ml_calls.contains("OnStarting"), 15000));
        Client client = new Client();
        // Made only after OnStarting, so DevInfo already holds the client id and account.
        new YovoPurchase(game, client, storeType);
        // The first callback must report a successful connection.
        assertEquals("YovoPurchase true", client.Next());
        // coins goes in the first list, noads in the second; the third list is empty.
        YovoPurchase.getInstance().AddProduct(new String[]{"coins"}, new String[]{"noads"}, new String[0]);
        return client;
    }
}
