/*
 * Robolectric tests drive YovoExtra the way the game's engine does. Each call runs on a thread
 * named UnityMain, and the main looper is idled afterwards. StartExtras brings up the host, waits
 * for OnStarting and a session id, and only then builds YovoExtra with a recording Client. Client
 * turns each callback into a "Name:value" string, so a test checks both which callbacks came and
 * in what order. The tests cover device data, the camera permission activity, share choosers,
 * toasts, popup and quit dialogs, and a recreated activity.
 */
package com.dravevo.extras;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Toast;

import com.dravevo.extras.core.IOnClient;
import com.dravevo.extras.core.RequestPermission;
import com.prinera.yovoplugin.TestHost;
import com.prinera.yovoplugin.core.DevInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class YovoExtraTest {

    /** Unity's extras IOnClient: records the callbacks as "Name:value", and OnData's arguments. */
    public static class Client implements IOnClient {
        /**
         * A copy-on-write list lets a callback add to it from another thread while the test thread
         * reads or compares it, with no ConcurrentModificationException.
         */
        public final List<String> ml_calls = new CopyOnWriteArrayList<>();
        /**
         * The field is volatile so the test thread sees a list written on another thread. It stays
         * null until OnData runs, so assertNotNull shows whether OnData was called at all.
         */
        public volatile List<Object> ml_data = null;
        @Override public String GetRndUUID() { return ""; }
        /**
         * The eleven arguments are kept in call order. GetDataGivesDeviceFieldsAndInstallReferrer
         * compares the first ten as one list and reads the eleventh as the referrer.
         */
        @Override public void OnData(String a, String b, boolean c, String d, int e, String f, int g, String h, String i, int j, String k) {
            ml_data = Arrays.asList(a, b, c, d, e, f, g, h, i, j, k);
        }
        /**
         * For example, a denied camera check is recorded as "OnCheckPermissionCamera:1".
         */
        @Override public void OnCheckPermissionCamera(int r) { ml_calls.add("OnCheckPermissionCamera:" + r); }
        @Override public void OnShowRequestPermissionCamera(int r) { ml_calls.add("OnShowRequestPermissionCamera:" + r); }
        @Override public void OnShowRequestPermissionMicrophone(int r) { ml_calls.add("OnShowRequestPermissionMicrophone:" + r); }
        @Override public void OnAppTryQuit(int r) { ml_calls.add("OnAppTryQuit:" + r); }
        @Override public void OnRateDialogResult(int r) { ml_calls.add("OnRateDialogResult:" + r); }
        @Override public void OnPopupsResponse(int r) { ml_calls.add("OnPopupsResponse:" + r); }
    }

    /** A call as Unity makes it: from its own thread (no looper), then the game's UI thread runs. */
    public static void Unity(Runnable call) {
        // A one-element array lets the lambda hand a throwable back, because a captured local must
        // be effectively final.
        Throwable[] failure = {null};
        // Throwable is caught so that a failed assertion or exception inside the call reaches the
        // test thread instead of ending only the worker thread.
        Thread unity = new Thread(() -> { try { call.run(); } catch (Throwable t) { failure[0] = t; } }, "UnityMain");
        unity.start();
        // The wait is bounded to 10 s. An interrupt becomes an AssertionError so the test fails
        // instead of going on.
        try { unity.join(10000); } catch (InterruptedException e) { throw new AssertionError(e); }
        // A call that is still running after the wait fails here, so no blocked call is left
        // behind.
        assertFalse("call from Unity's thread did not return", unity.isAlive());
        // The original throwable is kept as the cause, so its stack trace shows where the call
        // failed.
        if (failure[0] != null) throw new AssertionError("call from Unity's thread failed: " + failure[0], failure[0]);
        // The looper is idled only after the call has returned, so dialogs, toasts and callbacks
        // posted by the call exist before the caller asserts on them.
        TestHost.Idle();
    }

    /** The game as it starts: PrineRa, OnStarting, then new YovoExtra(activity, client). */
    public static Client StartExtras(Activity game) {
        // host.ml_calls collects the host's callbacks. The wait polls for OnStarting for up to 20
        // s.
        TestHost.Client host = TestHost.Start(game, 0, false, false, false, false);
        assertTrue("OnStarting", TestHost.WaitFor(() -> host.ml_calls.contains("OnStarting"), 20000));
        // the qurator's answer handled, so that it cannot land in the next test
        assertTrue("session", TestHost.WaitFor(() -> !DevInfo.getInstance()._SESSION_ID.isEmpty(), 20000));
        Client client = new Client();
        // The constructor runs on the worker thread like every other call. Later tests reach this
        // instance through YovoExtra.getInstance().
        Unity(() -> new YovoExtra(game, client));
        return client;
    }

    private Activity m_game;
    private Client m_client;

    @Before public void SetUp() throws Exception {
        // The reset runs before a new game activity and client are made, so each test starts from
        // its own state.
        TestHost.Reset();
        m_game = TestHost.Game();
        m_client = StartExtras(m_game);
    }

    @Test public void GetDataGivesDeviceFieldsAndInstallReferrer() throws Exception {
        // The data is requested only after the server has recorded an install request, waiting up
        // to 15 s for it.
        assertNotNull("install commit", TestHost.Server().Await("install", 15000));
        Unity(() -> YovoExtra.getInstance().GetData());

        DevInfo dev = DevInfo.getInstance();
        List<Object> data = m_client.ml_data;
        assertNotNull(data);
        assertFalse(dev._CLIENT_ID.isEmpty());
        // This covers ten fields in order: the package, the client id and its random flag, a fixed
        // string, 0, the SDK level as a string, the device type, brand, model and -1.
        assertEquals(Arrays.asList(m_game.getPackageName(), dev._CLIENT_ID, dev._CLIENT_ID_IS_RANDOM, "5.4.7", 0,
                String.valueOf(Build.VERSION.SDK_INT), dev._DEVICE_TYPE, Build.BRAND, Build.MODEL, -1), data.subList(0, 10));
        String referrer = (String) data.get(10);
        // The referrer itself is the failure message, so a mismatch prints the whole string.
        assertTrue(referrer, referrer.startsWith("utm_source=standin&utm_medium=test&"));
        assertTrue(referrer, referrer.endsWith("&GAID=" + dev._CLIENT_ID));
    }

    @Test public void CameraPermissionAnswersDeniedThenGranted() {
        // not granted: RequestPermission asks, the player refuses -> _NO
        Unity(() -> YovoExtra.getInstance().CheckPermissionCamera());
        // The check starts a RequestPermission activity instead of asking directly. The test
        // builds that activity from the started intent and runs it through setup().
        Intent started = shadowOf(m_game).getNextStartedActivity();
        assertEquals(RequestPermission.class.getName(), started.getComponent().getClassName());
        RequestPermission asking = Robolectric.buildActivity(RequestPermission.class, started).setup().get();
        // Request code 144 must match the code passed to onRequestPermissionsResult below, or the
        // answer is not the one being asked for.
        assertEquals(144, shadowOf(asking).getLastRequestedPermission().requestCode);
        // No callback may arrive before the player answers.
        assertTrue(m_client.ml_calls.isEmpty());
        // Denial is simulated. After idling, the client must have exactly one
        // OnCheckPermissionCamera:1, and the activity must be finishing.
        asking.onRequestPermissionsResult(144, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        TestHost.Idle();
        assertEquals(Arrays.asList("OnCheckPermissionCamera:1"), m_client.ml_calls);
        assertTrue(asking.isFinishing());

        // already granted: answered at once with _YES, nothing asked
        shadowOf(m_game.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A RequestPermission activity is still started when permission is granted. It asks
        // nothing, reports 0 and finishes.
        Unity(() -> YovoExtra.getInstance().CheckPermissionCamera());
        RequestPermission granted = Robolectric.buildActivity(RequestPermission.class, shadowOf(m_game).getNextStartedActivity()).setup().get();
        TestHost.Idle();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertEquals(Arrays.asList("OnCheckPermissionCamera:1", "OnCheckPermissionCamera:0"), m_client.ml_calls);
        assertTrue(granted.isFinishing());
    }

    /**
     * A share is sent as an ACTION_CHOOSER whose EXTRA_INTENT holds the real ACTION_SEND intent.
     * getNextStartedActivity consumes each started intent, so successive calls check successive
     * shares.
     */
    private Intent SharedTarget() {
        Intent chooser = shadowOf(m_game).getNextStartedActivity();
        assertNotNull("nothing started", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, target.getAction());
        return target;
    }

    @Test public void SharedLinkAndImageStartSendChooserWithExtras() throws Exception {
        // A link share must be text/plain and carry both URLs in EXTRA_TEXT.
        Unity(() -> YovoExtra.getInstance().SharedLink("https://game.example/play", "https://game.example/icon.png"));
        Intent link = SharedTarget();
        assertEquals("text/plain", link.getType());
        String text = link.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("https://game.example/play") && text.contains("https://game.example/icon.png"));

        // a screenshot saved where Unity saves it (persistentDataPath = files dir)
        File shot = new File(m_game.getFilesDir(), "shot.png");
        // Exactly three bytes are written so the SIZE column can be checked as 3 below.
        try (FileOutputStream out = new FileOutputStream(shot)) { out.write(new byte[]{1, 2, 3}); }
        Unity(() -> YovoExtra.getInstance().SharedImage(shot.getAbsolutePath(), "My score", "Look"));
        Intent image = SharedTarget();
        assertTrue(image.getType(), image.getType().startsWith("image/"));
        assertEquals("My score", image.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Look", image.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertNotNull(stream);
        // since API 24 a file:// Uri in an intent that leaves the app throws FileUriExposedException
        // (targetSdk 35), and the app's files dir is not readable by the share target anyway
        assertEquals("content", stream.getScheme());
        assertTrue("read grant", (image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the Uri and matching DISPLAY_NAME and SIZE shows that it points at this very
        // file. try-with-resources closes the cursor.
        try (Cursor named = m_game.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue("the Uri resolves to the file", named != null && named.moveToFirst());
            assertEquals("shot.png", named.getString(named.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, named.getLong(named.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test public void ToastShowsShortOrLongFromUnityThread() {
        // Duration 0 must give Toast.LENGTH_SHORT and 1 must give Toast.LENGTH_LONG.
        Unity(() -> YovoExtra.getInstance().ToastShow(0, "short one"));
        assertEquals("short one", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        Unity(() -> YovoExtra.getInstance().ToastShow(1, "long one"));
        assertEquals("long one", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    /**
     * Returns the latest dialog after checking that it is showing with the given message. Texts
     * are checked in positive, negative, neutral order, and a null text means that button must be
     * GONE.
     */
    private AlertDialog ShownDialog(String message, String positive, String negative, String neutral) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        String[] texts = {positive, negative, neutral};
        int[] which = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        for (int i = 0; i < 3; i++) {
            if (texts[i] == null) assertEquals(View.GONE, dialog.getButton(which[i]).getVisibility());
            else assertEquals(texts[i], dialog.getButton(which[i]).getText().toString());
        }
        return dialog;
    }

    private void Press(AlertDialog dialog, int which) {
        // which 0 stands for the back key; any other value is an AlertDialog button constant to
        // click. After idling, the dialog must be dismissed.
        if (which == 0) dialog.onBackPressed(); else dialog.getButton(which).performClick();
        TestHost.Idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * The answer is the index of how the dialog closed: positive 0, negative 1, neutral 2, back 3.
     * One popup per case is opened, with one, two, then three buttons.
     */
    @Test public void PopupsAnswerIndexOfPressedButton() {
        YovoExtra extra = YovoExtra.getInstance();
        Unity(() -> extra.PopupsShow("Title", "One", "OK"));
        AlertDialog one = ShownDialog("One", "OK", null, null);
        assertEquals("Title", shadowOf(one).getTitle().toString());
        Press(one, AlertDialog.BUTTON_POSITIVE);
        Unity(() -> extra.PopupsShow("Title", "Two", "OK", "Cancel"));
        Press(ShownDialog("Two", "OK", "Cancel", null), AlertDialog.BUTTON_NEGATIVE);
        Unity(() -> extra.PopupsShow("Title", "Three", "OK", "Cancel", "Later"));
        Press(ShownDialog("Three", "OK", "Cancel", "Later"), AlertDialog.BUTTON_NEUTRAL);
        Unity(() -> extra.PopupsShow("Title", "Three", "OK", "Cancel", "Later"));
        Press(ShownDialog("Three", "OK", "Cancel", "Later"), 0);   // back

        assertEquals(Arrays.asList("OnPopupsResponse:0", "OnPopupsResponse:1", "OnPopupsResponse:2", "OnPopupsResponse:3"), m_client.ml_calls);
    }

    // the game's activity recreated: the new YovoExtra is the one in use, with its activity, popups and client
    @Test public void ExtrasMadeAgainForRecreatedActivityAreTheOnesInUse() {
        // A second activity, client and YovoExtra stand for the game recreated after SetUp has
        // already built the first ones.
        Activity recreated = TestHost.Game();
        Client client = new Client();
        Unity(() -> new YovoExtra(recreated, client));
        YovoExtra extra = YovoExtra.getInstance();
        assertSame(recreated, extra.m_activity);
        Unity(() -> extra.PopupsShow("Title", "Again", "OK"));
        Press(ShownDialog("Again", "OK", null, null), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("OnPopupsResponse:0"), client.ml_calls);
        // The first client must get nothing, so answers go only to the newest client.
        assertTrue(m_client.ml_calls.isEmpty());
    }

    @Test public void QuitQuestionInChosenLanguageAnswersOnAppTryQuit() {
        YovoExtra extra = YovoExtra.getInstance();
        // Pressing the negative button on the Russian dialog answers OnAppTryQuit:1.
        Unity(() -> extra.AppTryQuitShow(30));   // Unity's SystemLanguage.Russian
        Press(ShownDialog("Вы хотите выйти из игры?", "Да", "Нет", null), AlertDialog.BUTTON_NEGATIVE);
        // With an unlisted code the English texts are shown, and the positive button answers
        // OnAppTryQuit:0.
        Unity(() -> extra.AppTryQuitShow(99));   // not a language of the list -> English
        Press(ShownDialog("Do you want to quit the game?", "Yes", "No", null), AlertDialog.BUTTON_POSITIVE);

        assertEquals(Arrays.asList("OnAppTryQuit:1", "OnAppTryQuit:0"), m_client.ml_calls);
    }
}
