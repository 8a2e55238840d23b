// Stand-in for Facebook Audience Network's Ad (com.facebook.ads), written from ExampleBannerFacebook,
// ExampleInterstitialFacebook and ExampleRewardFacebook: the ad a callback is about; the callers read nothing from it.
package com.facebook.ads;

public interface Ad {
}
