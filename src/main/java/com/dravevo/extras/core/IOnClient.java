package com.dravevo.extras.core;

public interface IOnClient {
    String GetRndUUID();
    void OnData(String statusCode, String statusDescription, boolean success, String uuid, int requestId, String packageName, int appVersionCode, String deviceId, String licenseKey, int response_status, String raw);


    void OnCheckPermissionCamera(int statusHashCode);
    void OnShowRequestPermissionCamera(int statusHashCode);
    void OnShowRequestPermissionMicrophone(int statusHashCode);
    void OnAppTryQuit(int statusHashCode);
    void OnRateDialogResult(int statusHashCode);
    void OnPopupsResponse(int statusHashCode);
}
