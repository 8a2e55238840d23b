// Stand-in for Facebook Audience Network's RewardedVideoAdListener (com.facebook.ads), written from
// ExampleRewardFacebook (through S2SRewardedVideoAdListener): an AdListener with the rewarded video's own callbacks.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
