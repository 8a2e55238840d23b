// Stand-in for Facebook Audience Network's AdSettings (com.facebook.ads), written from ExampleBannerFacebook:
// the app-wide mixed audience flag (a child-directed app), kept here; no ad server is reached.
package com.facebook.ads;

public final class AdSettings {
    private static volatile boolean m_isMixedAudience = false;

    private AdSettings() {
    }

    public static void setMixedAudience(boolean isMixedAudience) {
        m_isMixedAudience = isMixedAudience;
    }

    public static boolean isMixedAudience() {
        return m_isMixedAudience;
    }
}
