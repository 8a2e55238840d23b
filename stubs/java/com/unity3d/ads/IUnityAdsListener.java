// Stand-in for Unity Ads 3's IUnityAdsListener (com.unity3d.ads), written from ExampleRewardUnityAds:
// the callbacks of every placement, on the main looper.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message);
}
