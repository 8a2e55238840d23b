// Stand-in for Facebook Audience Network's S2SRewardedVideoAdListener (com.facebook.ads), written from
// ExampleRewardFacebook: a RewardedVideoAdListener that also hears the server-side reward check. There is no
// reward server here, so the stand-in never calls these two.
package com.facebook.ads;

public interface S2SRewardedVideoAdListener extends RewardedVideoAdListener {
    void onRewardServerSuccess();

    void onRewardServerFailed();
}
