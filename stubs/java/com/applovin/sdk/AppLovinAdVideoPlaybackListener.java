// Stand-in for AppLovin's AppLovinAdVideoPlaybackListener (com.applovin.sdk), written from ExampleRewardAppLovin:
// a video ad's playback, on the main looper.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
