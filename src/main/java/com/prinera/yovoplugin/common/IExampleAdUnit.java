/*
 * Callbacks an implementer receives from an ad unit: cross data, loading or load failure, showing,
 * click, reward, close and destroy.
 */
package com.prinera.yovoplugin.common;

public interface IExampleAdUnit
{
    void OnExampleAdUnitCrossData(int ruleId, String yovoAdId);

    void OnExampleAdUnitLoaded();
    void OnExampleAdUnitDestroy();

    void OnExampleAdUnitClicked();

    void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed status, String who);

    void OnExampleAdUnitShowing();
    void OnExampleAdUnitRewarded();
    void OnExampleAdUnitClosed();
}
