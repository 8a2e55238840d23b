/*
 * Ad lifecycle callbacks, each keyed by an integer ad network and ad type, for load, failure,
 * show, close, click and reward events.
 */
package com.prinera.yovoplugin.core;

public interface IOnNotifier
{
    void OnLoaded(int adNetwork, int adType);
    void OnFailedToLoad(int adNetwork, int adType, String message);
    void OnShowing(int adNetwork, int adType);
    void OnClosed(int adNetwork, int adType);
    void OnClicked(int adNetwork, int adType);
    void OnRewarded(int adNetwork, int adType, boolean isSkipped, String sType, String sAmount);
}
