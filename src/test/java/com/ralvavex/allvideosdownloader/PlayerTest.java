/*
 * Exercises VideoPlaying and its DraggableView under Robolectric, using two downloaded files that
 * the shadow media player reports as 16:9 and 2:05 and 1:02:05 long. play opens the screen for one
 * file and fires the surface callbacks by hand, because no real display creates them. Each test
 * then acts through clicks, synthetic touch events and a simulated clock, and checks the shared
 * static fields of VideoPlaying and DraggableView. The setup resets those statics because they
 * outlive each activity.
 */
package com.ralvavex.allvideosdownloader;

import static com.ralvavex.allvideosdownloader.VideoListTest.open;
import static com.ralvavex.allvideosdownloader.VideoListTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.ralvavex.allvideosdownloader.CustomUI.DraggableView;
import com.ralvavex.allvideosdownloader.Listener.DraggableListener;
import com.ralvavex.allvideosdownloader.activities.VideoPlaying;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The draggable player in VideoPlaying. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private File first, second;
    private ActivityController<VideoPlaying> controller;
    private VideoPlaying activity;

    @Before
    public void twoDownloadedVideos() throws IOException {
        // These flags are static and carry over from earlier tests in the same process. Clearing
        // them starts every test windowed, with auto-next off.
        VideoPlaying.isFull = false;
        VideoPlaying.AutoNext = false;
        VideoPlaying.homeFirst = false;
        // The files come from VideoListTest's helper. Later tests expect position 0 in the list to
        // be first.mp4.
        first = video("first.mp4", 1);
        second = video("second.mp4", 2);
        // What the device's decoder reports: a 1920x1080 clip of 2:05, or of 1:02:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(125_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3_725_000, 0));
        // Every shadow player made from now on reports 1920x1080. The letterbox height in
        // timesAndLetterboxHeight is derived from that size.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 1920);
            ReflectionHelpers.setField(shadow, "videoHeight", 1080);
        });
    }

    /** VideoPlaying opened for a download of file, once the display has made its surface. */
    private void play(File file) {
        controller = open(new Intent().putExtra("url", "file://" + file.getAbsolutePath()));
        activity = controller.get();
        SurfaceView surface = activity.findViewById(R.id.video_view);
        SurfaceHolder holder = surface.getHolder();
        // Runs the registered callbacks as if the display had made its surface. Without this, the
        // activity would never attach the surface and start playback.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs the main-thread tasks the activity posted during start-up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String source() {
        // The data source keeps its path in a private field, so it is read by reflection to learn
        // which file is playing.
        return ReflectionHelpers.getField(shadowOf(VideoPlaying.player).getDataSource(), "dataSource");
    }

    @Test
    public void playsTheDownloadWithItsLength() {
        play(second);
        assertEquals(View.VISIBLE, VideoPlaying.draggableView.getVisibility());
        assertEquals(second.getAbsolutePath(), source());
        assertTrue(VideoPlaying.player.isPlaying());
        // The seek bar counts seconds: 3,725,000 ms / 1000 = 3725.
        assertEquals(3725, VideoPlaying.seekBarProgress.getMax());
        assertEquals("01:02:05", text(R.id.textViewLength));
    }

    @Test
    public void listUnderThePlayerSwitchesAndSeekBarSeeks() {
        play(second);
        // Tapping row 0 of the list under the player switches playback to first.mp4 and updates
        // its name and length.
        VideoPlaying.listFrame.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first.getAbsolutePath(), source());
        assertEquals("first.mp4", text(R.id.txtName1));
        assertEquals("02:05", text(R.id.textViewLength));

        // Setting the progress alone does not seek. The stop-tracking callback does, by moving to
        // 30 s, which reads back as 30,000 ms.
        VideoPlaying.seekBarProgress.setProgress(30);
        activity.onStopTrackingTouch(VideoPlaying.seekBarProgress);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, VideoPlaying.player.getCurrentPosition() / 1000);
    }

    @Test
    public void fullScreenOnAndOffAndBackInSteps() {
        play(first);
        View toolbar = activity.findViewById(R.id.toolbar);
        View maximize = activity.findViewById(R.id.iv_maximize);

        // The first click enters full mode: the toolbar and the list hide, and after layout the
        // frame is as tall as the whole DraggableView.
        maximize.performClick();
        layout();
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(View.INVISIBLE, VideoPlaying.listView.getVisibility());
        assertEquals(VideoPlaying.draggableView.getHeight(), DraggableView.dragView.getHeight());

        // The second click goes back to the maximized layout, where the frame is VideoHeight tall.
        maximize.performClick();
        layout();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, DraggableView.secondView.getVisibility());
        assertEquals(VideoPlaying.VideoHeight, DraggableView.dragView.getHeight());

        // Back then steps out in order: first out of full mode, then the player is released and
        // hidden, and only the third Back finishes the activity.
        maximize.performClick();
        activity.onBackPressed();
        assertFalse(VideoPlaying.isFull);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        activity.onBackPressed();
        assertNull(VideoPlaying.player);
        assertEquals(View.GONE, VideoPlaying.draggableView.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** MediaStore as the device has it: the scanned file under _ID 7. */
    public static class MediaStoreProvider extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (selectionArgs[0].equals(path)) {
                cursor.addRow(new Object[]{7L});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void shareSendsTheMediaStoreUriInAChooserOnceScanned() {
        MediaStoreProvider.path = first.getAbsolutePath();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        play(first);
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Upload video via:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared uri is built from the _ID, giving the video media uri ending in 7.
        assertEquals(Uri.parse("content://media/external/video/media/7"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Any other path gives an empty cursor. Share then starts nothing and shows a toast
        // instead.
        MediaStoreProvider.path = "not scanned yet";
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Video not yet in the media library", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressTimerEndsWithItsClipAndWithTheScreen() throws InterruptedException {
        // Threads that were already running are recorded, so only timers this test started are
        // checked afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        play(first);
        // Switching clips must end the first clip's timer, and destroying the activity must end
        // the second one's. Each new one must finish within 5 s of the join.
        VideoPlaying.listFrame.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        for (Thread timer : Thread.getAllStackTraces().keySet()) {
            if (timer.getName().equals("progress Updater") && !before.contains(timer)) {
                timer.join(5000);
                assertFalse(timer.isAlive());
            }
        }
    }

    private void layout() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /** A finger put on the player frame's middle, moved by dx, dy and lifted. */
    private void drag(float dx, float dy) {
        View player = DraggableView.dragView;
        // Every drag starts at the frame's current centre, so it works from both the maximized and
        // minimized layouts.
        float x = player.getLeft() + player.getWidth() / 2f, y = player.getTop() + player.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The finger goes down, moves halfway, moves the full distance, then lifts at the end
            // point.
            float part = i == 0 ? 0 : i == 1 ? 0.5f : 1;
            // The events go to the DraggableView itself, so they pass through its interception
            // before any child sees them.
            VideoPlaying.draggableView.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], x + dx * part, y + dy * part, 0));
        }
        // Layout must run again so that the next drag and the size checks see the new frame
        // bounds.
        layout();
    }

    @Test
    public void dragDownToABoxUpToFullWidthAndSwipeOff() {
        List<String> states = new ArrayList<>();
        play(first);
        VideoPlaying.draggableView.setDraggableListener(new DraggableListener() {
            public void onMaximized() { states.add("maximized"); }
            public void onMinimized() { states.add("minimized"); }
            public void onClosedToLeft() { states.add("left"); }
            public void onClosedToRight() { states.add("right"); }
            public void onFull() { states.add("full"); }
        });
        int width = VideoPlaying.draggableView.getWidth(), height = VideoPlaying.draggableView.getHeight();

        // 0.6 of the height is more than the half-height threshold, so the player minimizes.
        drag(0, height * 0.6f);
        assertTrue(DraggableView.dragView.getWidth() < width && DraggableView.dragView.getBottom() > height / 2);
        assertEquals(View.GONE, DraggableView.secondView.getVisibility());
        // 0.3 of the height upward, mostly vertical, is far beyond touchSlop, so the box
        // maximizes.
        drag(0, -height * 0.3f);
        assertEquals(width, DraggableView.dragView.getWidth());
        assertEquals(0, DraggableView.dragView.getTop());
        drag(0, height * 0.6f);
        // The box is width/2 wide, so its threshold is width/4. A move of 0.4 × width exceeds it
        // and closes to the right, which also pauses playback.
        drag(width * 0.4f, 0);
        assertEquals(View.GONE, VideoPlaying.draggableView.getVisibility());
        assertFalse(VideoPlaying.player.isPlaying());

        // Closing leaves the view GONE, so it is shown again by hand before the left-side swipe.
        VideoPlaying.draggableView.setVisibility(View.VISIBLE);
        VideoPlaying.draggableView.minimize();
        layout();
        drag(-width * 0.4f, 0);
        // The order the listener reports is exactly the order of the drags, with the manual
        // minimize in fifth place.
        assertEquals(List.of("minimized", "maximized", "minimized", "right", "minimized", "left"), states);
    }

    @Test
    public void nextVideoStartsOnCompletionUntilTheLast() {
        VideoPlaying.AutoNext = true;
        play(first);
        VideoPlaying.listFrame.performItemClick(null, 0, 0);
        // 126 s of simulated time passes the 125 s end of first.mp4, so completion with AutoNext
        // on starts second.mp4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(126));
        assertEquals(second.getAbsolutePath(), source());
        assertTrue(VideoPlaying.player.isPlaying());

        // Going past the 3725 s end of the last clip starts nothing new. The player stops, and the
        // pause indicator shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3726));
        assertEquals(second.getAbsolutePath(), source());
        assertFalse(VideoPlaying.player.isPlaying());
        assertEquals(View.VISIBLE, VideoPlaying.imageViewPauseIndicator.getVisibility());
    }

    @Test
    public void timesAndLetterboxHeight() {
        play(first);
        // 125 s formats as mm:ss. 3725 s is 1 h 2 min 5 s, and from an hour upward the format
        // gains an hours field.
        assertEquals("02:05", activity.convertTimeFormate(125));
        assertEquals("01:02:05", activity.convertTimeFormate(3725));
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The expected height is the screen width divided by 16:9. For example, a 320-pixel-wide
        // screen gives 180.
        assertEquals((int) (screenWidth / (1920f / 1080f)), activity.setVideoProportion());
    }
}
