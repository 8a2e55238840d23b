// Stand-in for AppLovin's AppLovinAdService (com.applovin.sdk, from AppLovinSdk.getAdService()), written from
// ExampleInterstitialAppLovin; the stand-in AppLovinAdView and AppLovinIncentivizedInterstitial load through it too.
// No ad server is reached.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

// A load succeeds for a non-empty zone id and fails with AppLovin's no-fill code (204) for an empty one;
// the listener is called on the main looper.
public final class AppLovinAdService {
    private static final int NO_FILL = 204;

    AppLovinAdService() {
    }

    public void loadNextAdForZoneId(String zoneId, final AppLovinAdLoadListener listener) {
        final boolean isFilled = zoneId != null && !zoneId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (isFilled) {
                    listener.adReceived(new AppLovinAd());
                } else {
                    listener.failedToReceiveAd(NO_FILL);
                }
            }
        });
    }
}
