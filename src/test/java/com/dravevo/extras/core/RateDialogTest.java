/*
 * A Robolectric test shows the rate dialog in the game's window and then walks it through star
 * choice, submit, report and close. Views are found by the drawable resource they were created
 * from, not by id. Stars are checked through their on/off drawables, and the dialog through its
 * frame's visibility and its texts. Results are read from the client's callbacks, from
 * GetRateValue and from the report the server records.
 */
package com.dravevo.extras.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevo.extras.R;
import com.dravevo.extras.YovoExtra;
import com.dravevo.extras.YovoExtraTest;
import com.prinera.yovoplugin.TestHost;
import com.prinera.yovoplugin.core.DevInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /**
     * Index i holds the drawable for star i + 1. Each star has its own off and on image.
     */
    private static final int[] STARS_OFF = {R.drawable.rate_star_1_off, R.drawable.rate_star_2_off, R.drawable.rate_star_3_off, R.drawable.rate_star_4_off, R.drawable.rate_star_5_off};
    private static final int[] STARS_ON = {R.drawable.rate_star_1_on, R.drawable.rate_star_2_on, R.drawable.rate_star_3_on, R.drawable.rate_star_4_on, R.drawable.rate_star_5_on};

    @Before public void SetUp() throws Exception { TestHost.Reset(); }

    /**
     * Returns 0 when the view has no drawable. Otherwise it returns the resource the drawable was
     * created from, so views are told apart by image.
     */
    private static int ResId(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The view in the game's window showing that drawable. */
    private static ImageView Image(View view, int resId) {
        // The search is depth-first from the decor view and returns the first match, or null if
        // none shows the drawable.
        if (view instanceof ImageView && ResId((ImageView) view) == resId) return (ImageView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = Image(((ViewGroup) view).getChildAt(i), resId);
                if (found != null) return found;
            }
        return null;
    }

    private static void AssertStarsOn(ImageView[] stars, int count) {
        // The first count stars must be on and the rest off. For example, count 4 means stars 1 to
        // 4 are on and star 5 is off.
        for (int i = 0; i < 5; i++) assertEquals("star " + (i + 1), i < count ? STARS_ON[i] : STARS_OFF[i], ResId(stars[i]));
    }

    /**
     * Only direct TextView children are read. Each text is followed by '|', giving for example
     * "Please!|Rate our game!|".
     */
    private static String Texts(ViewGroup frame) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < frame.getChildCount(); i++)
            if (frame.getChildAt(i) instanceof TextView) texts.append(((TextView) frame.getChildAt(i)).getText()).append('|');
        return texts.toString();
    }

    @Test public void StarsSubmitAndCloseAnswerKeepValueAndReport() throws Exception {
        Activity game = TestHost.Game();
        YovoExtraTest.Client client = YovoExtraTest.StartExtras(game);
        YovoExtra extra = YovoExtra.getInstance();
        View window = game.getWindow().getDecorView();

        YovoExtraTest.Unity(() -> extra.ShowRateDialog(30));   // Unity's SystemLanguage.Russian
        ImageView[] stars = new ImageView[5];
        // The assignment inside assertNotNull both stores each star and checks that it was found.
        for (int i = 0; i < 5; i++) assertNotNull("star " + (i + 1), stars[i] = Image(window, STARS_OFF[i]));
        ImageView submit = Image(window, R.drawable.rate_but_install);
        ImageView close = Image(window, R.drawable.rate_but_close);
        // The stars' parent frame stands for the dialog: VISIBLE while shown, GONE once answered.
        ViewGroup frame = (ViewGroup) stars[0].getParent();
        assertEquals(View.VISIBLE, frame.getVisibility());
        // Submit stays hidden until a star is chosen.
        assertEquals(View.GONE, submit.getVisibility());
        assertEquals("Пожалуйста|Оцените нашу игру!|", Texts(frame));
        assertNotNull("the Russian submit text", Image(window, R.drawable.lang_ru));

        // a star lights it and those before it, and shows submit; the same star again clears them
        stars[3].performClick();
        AssertStarsOn(stars, 4);
        assertEquals(View.VISIBLE, submit.getVisibility());
        // GetRateValue follows the current choice: 4 here, then 0 after the same star clears it.
        assertEquals(4, extra.GetRateValue());
        stars[3].performClick();
        AssertStarsOn(stars, 0);
        assertEquals(View.GONE, submit.getVisibility());
        assertEquals(0, extra.GetRateValue());

        // Choosing star 3 and submitting hides the frame and answers 3. The value stays 3, and the
        // report sends it.
        stars[2].performClick();
        submit.performClick();
        TestHost.Idle();
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(Arrays.asList("OnRateDialogResult:3"), client.ml_calls);
        assertEquals(3, extra.GetRateValue());

        // The report must go over https and carry Stars "3", the client id as GAID, and the
        // package as Bundle.
        YovoExtraTest.Unity(extra::SendRateDialogAnalitics);
        Map<String, String> report = TestHost.Server().Await("report", 10000);
        assertNotNull("rate report", report);
        assertEquals("over TLS", "https", report.get("_scheme"));
        assertEquals("3", report.get("Stars"));
        assertEquals(DevInfo.getInstance()._CLIENT_ID, report.get("GAID"));
        assertEquals(game.getPackageName(), report.get("Bundle"));

        // shown again it starts cleared, in English by default; close answers 0
        YovoExtraTest.Unity(() -> extra.ShowRateDialog(10));
        assertEquals(View.VISIBLE, frame.getVisibility());
        // No star may stay lit from the previous showing.
        AssertStarsOn(stars, 0);
        assertEquals("Please!|Rate our game!|", Texts(frame));
        // Star 5 is chosen but close is pressed, so the answer is 0 and GetRateValue drops to 0.
        // Close discards the choice.
        stars[4].performClick();
        close.performClick();
        TestHost.Idle();
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(Arrays.asList("OnRateDialogResult:3", "OnRateDialogResult:0"), client.ml_calls);
        assertEquals(0, extra.GetRateValue());
    }
}
