package com.dravevo.extras;

import android.app.Activity;
import android.content.Intent;

import com.dravevo.extras.common.dbLocal;
import com.dravevo.extras.core.ELang;
import com.dravevo.extras.core.IOnClient;
import com.dravevo.extras.core.Popups;
import com.dravevo.extras.core.RateDialog;
import com.dravevo.extras.core.RequestPermission;
import com.dravevo.extras.core.Shareds;
import com.dravevo.extras.network.ChannelRate;
import com.prinera.yovoplugin.common.EStoreType;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.InstallCommit;

import java.util.UUID;

/**
 * This is the main Class of Yovo Plugin, that contains methods that needs to show toast, sharing description etc
 */
public class YovoExtra {
    /**
     * Holds the most recently constructed instance; it is never cleared, so it keeps referring to
     * the last activity passed in.
     */
    private static YovoExtra mc_this;
    private Popups m_popups;
    public Activity m_activity = null;
    public IOnClient mi_onClient = null;

    public YovoExtra(Activity activity, IOnClient onClient) {

        m_popups = null;


        // each new object (the activity recreated) is the one in use, with its own activity and client
        mc_this = this;

        m_activity = activity;
        mi_onClient = onClient;

        dbLocal.getInstance();

        RateDialog.Init();

        // Popups are bound to the activity given here, so a recreated activity gets its own.
        m_popups = new Popups(activity);
    }

    /**
     * Returns null until the first constructor call, and afterwards whichever instance was built
     * last.
     */
    public static YovoExtra getInstance() {

        return mc_this;
    }

    /**
     * Gets a value for the RateAlert
     *
     * @return the rate value
     */
    public int GetRateValue() {
        return RateDialog.GetRateValue();
    }

    /**
     * Shows the RateDialog
     */
    public void ShowRateDialog(int val) {
        RateDialog.getInstance().Show(val);
    }

    /**
     * sendsRateAlert to Analytics
     */
    public void SendRateDialogAnalitics() {
        new ChannelRate().SendRateDialogAnalitics();
    }

    /**
     * Shares a link
     */
    public void SharedLink(String link_share, String link_image_Url) {
        Shareds.SharedLink(link_share, link_image_Url);
    }

    /**
     * Shares an image with text
     */

    public void SharedImage(String image_Path, String text_share, String text_description) {

        Shareds.SharedImage(image_Path, text_share, text_description);
    }

    /**
     * Shows Toast message with duration setted by int
     */
    public void ToastShow(final int toast_length, final String toast_msg_text) {
        // Toasts are shown on the UI thread, so this can be called from any thread; the final
        // parameters are captured by the runnable.
        m_activity.runOnUiThread(new Runnable() {@Override public void run() {
            YovoToast.Show(m_activity, toast_length, toast_msg_text);
        }});
    }

    /**
     * Shows Popup with a title and message and a text on a button
     */
    public void PopupsShow(String title, String msg_txt, String btn_ok_txt) {
        m_popups.Show(title, msg_txt, btn_ok_txt);
    }

    /**
     * Shows Popup with a title and message and a text  on several buttons
     */
    public void PopupsShow(String title, String msg_txt, String btn_ok_txt, String btn_cancel_txt) {
        m_popups.Show(title, msg_txt, btn_ok_txt, btn_cancel_txt);
    }

    /**
     * Shows Popup with a title and message and a text with a name of the details on several buttons
     */
    public void PopupsShow(String title, String msg_txt, String btn_ok_txt, String btn_cancel_txt, String details_txt) {
        m_popups.Show(title, msg_txt, btn_ok_txt, btn_cancel_txt, details_txt);
    }

    /**
     * Gets a random UUID value
     *
     * @return the UUID as a string
     */
    public String GetRndUUID() {

        return UUID.randomUUID().toString();
    }

    /**
     * Passes device and install data to the client callback
     */
    public void GetData() {
        // DevInfo is looked up once per argument; the tenth argument is always -1, and the store
        // type is passed as its index rather than the enum.
        mi_onClient.OnData(DevInfo.getInstance().m_packageName,
                DevInfo.getInstance()._CLIENT_ID,
                DevInfo.getInstance()._CLIENT_ID_IS_RANDOM,
                DevInfo.getInstance()._SDK_VERSION_FULL,
                EStoreType.GetIndex(DevInfo.getInstance().me_storeType),
                DevInfo.getInstance()._OPERATING_SYSTEM_VERSION,
                DevInfo.getInstance()._DEVICE_TYPE,
                DevInfo.getInstance()._MAKE,
                DevInfo.getInstance()._MODEL,
                -1,
                InstallCommit.GetInstallReffererParams());
    }

    /**
     * Shows the AppTryQuit popup
     *
     * @param l_id language index
     */

    public void AppTryQuitShow(int l_id) {
        // Concatenating "" turns the result of GetName into a String; a null result becomes the
        // text "null".
        String mess = ELang.GetName(l_id)+"";
        m_popups.ShowAppTryQuit(mess);
    }

    /**
     * Starts the RequestPermission activity
     */
    public void CheckPermissionCamera() {
        // Returns as soon as the activity start is requested, without waiting for it.
        Intent intent = new Intent(m_activity, RequestPermission.class);
        m_activity.startActivity(intent);
    }
}
