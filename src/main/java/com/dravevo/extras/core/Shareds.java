/*
 * Shares through the system chooser on YovoExtra's activity: a text link, or an image that
 * SharedsProvider exposes as a content Uri with read access granted.
 */
package com.dravevo.extras.core;

import android.content.Intent;

import com.dravevo.extras.YovoExtra;

import java.io.File;

/**
 * Sharing through the system share sheet (ACTION_SEND in a chooser)
 */
public class Shareds {

    public static void SharedLink(String link_share, String link_image_Url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // With no image URL the text is just the link, otherwise "link" plus a newline and then
        // the URL.
        intent.putExtra(Intent.EXTRA_TEXT, link_image_Url == null || link_image_Url.isEmpty() ? link_share : link_share + "\n" + link_image_Url);
        StartChooser(intent);
    }

    public static void SharedImage(String image_Path, String text_share, String text_description) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        try {
            // If the provider Uri cannot be built, nothing is shared and no error reaches the
            // caller.
            intent.putExtra(Intent.EXTRA_STREAM, SharedsProvider.GetUri(YovoExtra.getInstance().m_activity, new File(image_Path)));
        } catch (Exception e) {
            return;
        }
        // Lets the chosen app read the content Uri it receives.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, text_share);
        intent.putExtra(Intent.EXTRA_SUBJECT, text_description);
        StartChooser(intent);
    }

    private static void StartChooser(Intent intent) {
        // A null title leaves the chooser's own default heading.
        YovoExtra.getInstance().m_activity.startActivity(Intent.createChooser(intent, null));
    }
}
