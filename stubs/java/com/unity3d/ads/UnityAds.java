// Stand-in for Unity Ads 3's UnityAds (com.unity3d.ads), written from ExampleRewardUnityAds: the static entry
// that hands each call to com.unity3d.services.ads.UnityAdsImplementation (the stand-in's state lives there).
package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.services.ads.UnityAdsImplementation;

public final class UnityAds {
    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    // In the order EAdUnitLoadFailed.ConvertionUnityAds reads the ordinals (6 is read as a no-fill).
    public enum UnityAdsError {
        NOT_INITIALIZED,
        INITIALIZE_FAILED,
        INVALID_ARGUMENT,
        VIDEO_PLAYER_ERROR,
        INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED,
        NO_FILL,
        DEVICE_ID_ERROR,
        SHOW_ERROR,
        INTERNAL_ERROR
    }

    private UnityAds() {
    }

    public static void addListener(IUnityAdsListener listener) {
        UnityAdsImplementation.addListener(listener);
    }

    public static void initialize(Activity activity, String gameId, boolean testMode, boolean enablePerPlacementLoad) {
        UnityAdsImplementation.initialize(activity, gameId, testMode, enablePerPlacementLoad);
    }

    public static boolean isReady(String placementId) {
        return UnityAdsImplementation.isReady(placementId);
    }

    public static void show(Activity activity, String placementId) {
        UnityAdsImplementation.show(activity, placementId);
    }
}
