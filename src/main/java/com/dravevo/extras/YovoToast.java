package com.dravevo.extras;

import android.app.Activity;
import android.widget.Toast;

/**
 * Toast helper
 */
public class YovoToast {

    /**
     * Shows a toast: short when toast_length is 0, long otherwise
     */
    public static void Show(Activity activity, int toast_length, String toast_msg_text) {

        // Any nonzero value, negative included, gives the long duration; only 0 gives the short
        // one.
        if (toast_length == 0)
        {
            Toast.makeText(activity, toast_msg_text, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, toast_msg_text, Toast.LENGTH_LONG).show();
        }
    }
}
