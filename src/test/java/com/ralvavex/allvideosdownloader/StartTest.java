/*
 * Each test builds an activity under Robolectric and acts on it with clicks, the back key or the
 * main looper. It then reads where that led, either from the intent the activity's shadow recorded
 * or from its finishing flag. The last test treats Globals as one object shared by the process, so
 * it empties every list before filling it.
 */
package com.ralvavex.allvideosdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavex.allvideosdownloader.Globals.Globals;
import com.ralvavex.allvideosdownloader.activities.Disclamer;
import com.ralvavex.allvideosdownloader.activities.MainActivity;
import com.ralvavex.allvideosdownloader.activities.SearchActivity;
import com.ralvavex.allvideosdownloader.activities.SplashActivity;
import com.ralvavex.allvideosdownloader.activities.VideoPlaying;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The start, the home screen, the disclaimer and the process-wide lists. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHidesStatusBarThenOpensHomeWhenNoAdShows() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash sets SYSTEM_UI_FLAG_FULLSCREEN on the decor view as soon as setup has run,
        // before any ad callback.
        assertTrue((splash.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        // AdMob fails, Appnext has no ad either: its error leads on.
        shadowOf(Looper.getMainLooper()).idle();
        // Without the idle above, the failure callbacks are still queued, so nothing is started
        // and getNextStartedActivity gives null, and this line would throw NullPointerException.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeLeadsToEachScreen() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.btn_search, R.id.btn_downloads, R.id.btn_disclaimer};
        Class<?>[] screens = {SearchActivity.class, VideoPlaying.class, Disclamer.class};
        // The button and screen arrays are paired by index; each click on the same home screen
        // queues one intent and the check takes it off, so the next round sees only its own.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void disclaimerShowsTextAndClosesByArrowOrBack() {
        Disclamer disclaimer = Robolectric.setupActivity(Disclamer.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_app_disclaimer),
                ((TextView) disclaimer.findViewById(R.id.textDisclaimer)).getText().toString());
        disclaimer.findViewById(R.id.img_back_toolbar).performClick();
        assertTrue(disclaimer.isFinishing());

        // A second instance is needed, as the first is already finishing after the arrow.
        Activity other = Robolectric.setupActivity(Disclamer.class);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void globalsGiveBackWhatEachSetterAdds() {
        Globals globals = Globals.getInstance();
        // Emptying all five lists first makes the single-element checks hold whatever other code
        // added before.
        globals.RemoveList();
        globals.RemoveUrlList();
        globals.RemoveQuestionList();
        globals.RemoveQuestionInnerList();
        globals.RemoveRelativeList();
        globals.setList("list");
        globals.setUrlList("url");
        globals.setQuestionList("question");
        globals.setQuestionInnerList("inner");
        RelativeLayout layout = new RelativeLayout(RuntimeEnvironment.getApplication());
        globals.setRelativList(layout);

        assertEquals(Arrays.asList("list"), globals.getList());
        assertEquals(Arrays.asList("url"), globals.getUrlList());
        assertEquals(Arrays.asList("question"), globals.getQuestionList());
        assertEquals(Arrays.asList("inner"), globals.getQuestionInnerList());
        // assertSame checks that the very layout passed in comes back, not an equal one.
        assertSame(layout, globals.getRelativeList().get(0));
        // getInstance gives the same object on every call.
        assertSame(globals, Globals.getInstance());

        globals.RemoveList();
        // RemoveList empties only the plain list.
        assertTrue(globals.getList().isEmpty());
    }
}
