package com.prinera.yovoplugin.common;

public interface IExampleAdUnit
{
    void OnExampleAdUnitCrossData(int idAdNetWork, String jsonData);

    void OnExampleAdUnitLoaded();
    void OnExampleAdUnitDestroy();

    void OnExampleAdUnitClicked();

    void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed status, String who);

    void OnExampleAdUnitShowing();
    void OnExampleAdUnitRewarded();
    void OnExampleAdUnitClosed();
}
