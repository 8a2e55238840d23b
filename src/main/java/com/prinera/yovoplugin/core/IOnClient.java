/*
 * Callbacks a client implements to hear of starting and interstitial closing.
 */
package com.prinera.yovoplugin.core;

public interface IOnClient
{
    void OnStarting();
    void OnInterstitialClosed();
}
