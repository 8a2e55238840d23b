/*
 * Declares callbacks for an implementer: a random UUID supplier, one call carrying app, device and
 * store details, and notifications for permissions, quit, rate dialog and popups.
 */
package com.dravevo.extras.core;

public interface IOnClient {
    String GetRndUUID();
    void OnData(String packageName, String clientId, boolean clientIdIsRandom, String sdkVersion, int storeType, String osVersion, int deviceType, String make, String model, int unused, String installReferrerParams);


    /**
     * Each status callback passes its result only as an int code.
     */
    void OnCheckPermissionCamera(int statusHashCode);
    void OnShowRequestPermissionCamera(int statusHashCode);
    void OnShowRequestPermissionMicrophone(int statusHashCode);
    void OnAppTryQuit(int statusHashCode);
    void OnRateDialogResult(int statusHashCode);
    void OnPopupsResponse(int statusHashCode);
}
