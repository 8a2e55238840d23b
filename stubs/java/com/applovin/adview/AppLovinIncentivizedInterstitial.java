// Stand-in for AppLovin's AppLovinIncentivizedInterstitial (com.applovin.adview), written from
// ExampleRewardAppLovin: a rewarded ad that plays nothing; no ad server is reached.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

// preload loads through the SDK's ad service (received for a non-empty zone id, failed with the no-fill code 204
// for an empty one); show of a loaded ad reports adDisplayed, videoPlaybackBegan, userRewardVerified,
// videoPlaybackEnded (100%, fully watched), then adHidden, and the ad must be preloaded again.
// Callbacks come on the main looper; nothing is clicked here.
public class AppLovinIncentivizedInterstitial {
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final String m_zoneId;
    private final AppLovinSdk mc_sdk;
    private AppLovinAd m_loadedAd = null;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        m_zoneId = zoneId;
        mc_sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        m_loadedAd = null;
        mc_sdk.getAdService().loadNextAdForZoneId(m_zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                m_loadedAd = ad;
                if (listener != null) {
                    listener.adReceived(ad);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (listener != null) {
                    listener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return m_loadedAd != null;
    }

    public void show(Context context, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener videoPlaybackListener,
                     final AppLovinAdDisplayListener displayListener, final AppLovinAdClickListener clickListener) {
        final AppLovinAd ad = m_loadedAd;
        if (ad == null) {
            return;
        }
        m_loadedAd = null;
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                }
                if (videoPlaybackListener != null) {
                    videoPlaybackListener.videoPlaybackBegan(ad);
                }
                if (rewardListener != null) {
                    rewardListener.userRewardVerified(ad, new HashMap<String, String>());
                }
                if (videoPlaybackListener != null) {
                    videoPlaybackListener.videoPlaybackEnded(ad, 100.0, true);
                }
            }
        });
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            }
        });
    }
}
