/*
 * Keeps one process-wide instance that holds a notifier for each of the banner, interstitial and
 * reward ad units, and passes ad lifecycle events on to whichever notifier the caller supplies.
 * Each relay method turns the network and price enums into indices with GetIndex before
 * forwarding. A relay does nothing when the given notifier is null, so events for a unit with no
 * registered notifier are dropped.
 */
package com.prinera.yovoplugin.core;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitPrice;

public class NotifierAdUnitType {

    /**
     * Created lazily by getInstance; the constructor also stores itself here.
     */
    private static NotifierAdUnitType               mc_this = null;
    public IOnNotifier                              mi_notifierBanner;
    public IOnNotifier                              mi_notifierInterstitial;
    public IOnNotifier                              mi_notifierReward;

    private NotifierAdUnitType()
    {
        mi_notifierBanner       = null;
        mi_notifierInterstitial = null;
        mi_notifierReward       = null;

        mc_this = this;
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static NotifierAdUnitType getInstance() {
        if (mc_this == null) {
            mc_this = new NotifierAdUnitType();
        }
        return mc_this;
    }

    ////////////////////////////////////////////////////////////////

    public void AddNotifier_BANNER(IOnNotifier notifier) {
        // Replaces any earlier banner notifier. Passing null unregisters it, after which relays
        // given this field do nothing.
        mi_notifierBanner = notifier;
    }

    public void AddNotifier_INTERSTITIAL(IOnNotifier notifier) {
        mi_notifierInterstitial = notifier;
    }

    public void AddNotifier_REWARD(IOnNotifier notifier) {
        mi_notifierReward = notifier;
    }

    ////////////////////////////////////////////////////////////////

    public void OnLoaded(IOnNotifier i_notifier, EAdNetworkType adNetworkType, EAdUnitPrice adUnitPrice) {
        if(i_notifier != null) {
            i_notifier.OnLoaded(EAdNetworkType.GetIndex(adNetworkType), EAdUnitPrice.GetIndex(adUnitPrice));
        }
    }

    /**
     * Passes the error text on unchanged, next to the two indices.
     */
    public void OnFailedToLoad(IOnNotifier i_notifier, EAdNetworkType adNetworkType,EAdUnitPrice adUnitPrice, String error) {
        if(i_notifier != null) {
            i_notifier.OnFailedToLoad(EAdNetworkType.GetIndex(adNetworkType), EAdUnitPrice.GetIndex(adUnitPrice), error);
        }
    }

    public void OnShowing(IOnNotifier i_notifier, EAdNetworkType adNetworkType, EAdUnitPrice adUnitPrice) {
        if(i_notifier != null) {
            i_notifier.OnShowing(EAdNetworkType.GetIndex(adNetworkType), EAdUnitPrice.GetIndex(adUnitPrice));
        }
    }

    public void OnClicked(IOnNotifier i_notifier, EAdNetworkType adNetworkType, EAdUnitPrice adUnitPrice) {
        if(i_notifier != null) {
            i_notifier.OnClicked(EAdNetworkType.GetIndex(adNetworkType), EAdUnitPrice.GetIndex(adUnitPrice));
        }
    }

    public void OnClosed(IOnNotifier i_notifier, EAdNetworkType adNetworkType, EAdUnitPrice adUnitPrice) {
        if(i_notifier != null) {
            i_notifier.OnClosed(EAdNetworkType.GetIndex(adNetworkType), EAdUnitPrice.GetIndex(adUnitPrice));
        }
    }

    /**
     * Besides the indices, passes on whether the video was watched without skipping, plus its id
     * and title, unchanged.
     */
    public void OnRewarded(IOnNotifier i_notifier, EAdNetworkType adNetworkType, EAdUnitPrice adUnitPrice, boolean isNoSkipped, String idVideo, String title) {
        if(i_notifier != null) {
            i_notifier.OnRewarded(EAdNetworkType.GetIndex(adNetworkType), EAdUnitPrice.GetIndex(adUnitPrice),isNoSkipped, idVideo, title);
        }
    }

}
