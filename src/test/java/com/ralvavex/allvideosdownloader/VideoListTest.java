/*
 * Tests the downloaded-videos screen, VideoPlaying, against real files written into a DownloadAll
 * folder under Robolectric's external storage. The static helpers make that folder, create files
 * with chosen modification times, build the activity with the main looper drained, read a row's
 * name through the adapter and answer the latest dialog. Assertions read the lists through the
 * static fields VideoPlaying.listView and VideoPlaying.listFrame. They follow navigation through
 * the intents recorded by the activity's shadow and through toasts and dialogs.
 */
package com.ralvavex.allvideosdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.ads.AdView;
import com.ralvavex.allvideosdownloader.activities.SearchActivity;
import com.ralvavex.allvideosdownloader.activities.VideoPlaying;
import com.ralvavex.allvideosdownloader.activities.VideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** The downloaded videos: list, play on its own screen, delete, banner, rotation. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    static File downloadAll() {
        File dir = new File(Environment.getExternalStorageDirectory(), "DownloadAll");
        // mkdirs gives false when the folder already exists; the result is ignored, so repeated
        // calls in one test cause no error.
        dir.mkdirs();
        return dir;
    }

    /** A file in DownloadAll, modified at the given second so the list order is known. */
    static File video(String name, int second) throws IOException {
        File file = new File(downloadAll(), name);
        file.createNewFile();
        // Example: second 2 gives 1_000_000_002_000 ms; the 1000L keeps the product in long
        // arithmetic.
        file.setLastModified(1_000_000_000_000L + second * 1000L);
        return file;
    }

    static ActivityController<VideoPlaying> open(Intent intent) {
        ActivityController<VideoPlaying> controller = Robolectric.buildActivity(VideoPlaying.class, intent).setup();
        // Drains posted work, such as the stub banner's no-fill answer, so tests see the screen
        // after those callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String name(ListView list, int position) {
        // Asks the adapter for a new row, passing no view to reuse, so the name comes from the
        // adapter's data for that position whether or not the row is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txt_item)).getText().toString();
    }

    /**
     * Any label other than DELETE presses the negative button; the latest dialog must be an
     * AlertDialog, or the cast throws. The idle then runs work the click posted.
     */
    private static void confirm(String button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(
                button.equals("DELETE") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheMp4FilesByName() throws IOException {
        video("b.mp4", 2);
        video("a.mp4", 1);
        // The .txt file, though newest, is left out, so only two rows appear.
        video("notes.txt", 3);
        VideoPlaying activity = open(null).get();
        assertEquals(2, VideoPlaying.listView.getAdapter().getCount());
        assertEquals("a.mp4", name(VideoPlaying.listView, 0));
        assertEquals("b.mp4", name(VideoPlaying.listView, 1));
        // Right after opening, draggable_view is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.draggable_view).getVisibility());
    }

    @Test
    public void emptyFolderOffersTheSearch() {
        // No file is made in this test, so the folder is expected to hold no video, and a snackbar
        // offers the search.
        VideoPlaying activity = open(null).get();
        View snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Download list empty please go to download first", ((TextView) snackbar).getText().toString());
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedVideoPlaysOnItsOwnScreen() throws IOException {
        File clip = video("clip.mp4", 1);
        VideoPlaying activity = open(null).get();
        // Clicks position 0 with no row view and id 0; the started intent carries the file's
        // absolute path as the url extra.
        VideoPlaying.listView.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(clip.getAbsolutePath(), started.getStringExtra("url"));

        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, started).setup().get();
        // The test expects the VideoView as the first child of android.R.id.content.
        VideoView videoView = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(clip.getAbsolutePath(), shadowOf(videoView).getVideoPath());
    }

    @Test
    public void deleteOneAsksThenRemovesOnlyThatFile() throws IOException {
        File first = video("first.mp4", 1);
        File second = video("second.mp4", 2);
        open(null);
        // The same row view serves both clicks, so the cancel and the delete both act on the file
        // at position 0.
        View row = VideoPlaying.listView.getAdapter().getView(0, null, VideoPlaying.listView);

        row.findViewById(R.id.itm_delete).performClick();
        confirm("CANCEL");
        // Cancel leaves the file in place.
        assertTrue(first.exists());

        row.findViewById(R.id.itm_delete).performClick();
        confirm("DELETE");
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, VideoPlaying.listView.getAdapter().getCount());
        // Both adapters shrink to one row, so listFrame is kept in step with listView.
        assertEquals(1, VideoPlaying.listFrame.getAdapter().getCount());
        // The main list's names stay readable on its light background.
        TextView name = VideoPlaying.listView.getAdapter().getView(0, null, VideoPlaying.listView).findViewById(R.id.txt_item);
        assertEquals("second.mp4", name.getText().toString());
        // Color.parseColor gives 0xFF5F5F5F, an opaque grey, for this string.
        assertEquals(Color.parseColor("#5f5f5f"), name.getCurrentTextColor());
    }

    @Test
    public void deleteAllRemovesEveryVideoAndSaysWhenNoneIsLeft() throws IOException {
        File first = video("first.mp4", 1);
        File second = video("second.mp4", 2);
        VideoPlaying activity = open(null).get();
        // toolbar_status acts as the delete-all button on this screen.
        View deleteAll = activity.findViewById(R.id.toolbar_status);

        deleteAll.performClick();
        confirm("DELETE");
        assertFalse(first.exists() || second.exists());
        assertEquals(0, VideoPlaying.listView.getAdapter().getCount());

        // A second delete-all with no videos left removes nothing and reports this by toast.
        deleteAll.performClick();
        confirm("DELETE");
        assertEquals("Not found any video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAdMobBannerGivesWayToFacebook() {
        VideoPlaying activity = open(null).get();
        LinearLayout container = activity.findViewById(R.id.banner_container);
        // A Facebook AdView is last in banner_container only after the drained looper has run the
        // AdMob stub's no-fill callback.
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof AdView);
    }

    @Test
    public void turnToLandscapeKeepsPortrait() {
        ActivityController<VideoPlaying> controller = open(null);
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange sends the new configuration to the activity; the screen answers with
        // a toast and asks for portrait again.
        controller.configurationChange(landscape);
        assertEquals("LandScape Orientation", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
    }

    @Test
    public void toolbarBackClosesTheListScreen() {
        VideoPlaying activity = open(null).get();
        activity.findViewById(R.id.img_back_toolbar).performClick();
        assertTrue(activity.isFinishing());
    }
}
