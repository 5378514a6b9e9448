/*
 * Tests the search and download screen end to end against a local HTTP server. One path answers as
 * video/mp4 with a short fixed body, and another answers as an HTML page. search and download type
 * into and tap the real views, then poll the main looper until a list entry, a started activity or
 * a toast appears, because the work runs on background threads. Shadow retriever metadata supplies
 * the resolution, and stopping the server produces the failure cases.
 */
package com.ralvavex.allvideosdownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavex.allvideosdownloader.Globals.Globals;
import com.ralvavex.allvideosdownloader.activities.SearchActivity;
import com.ralvavex.allvideosdownloader.activities.VideoPlaying;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;

/** Search a video link and download it, against a small HTTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The saved file is compared byte for byte with this array.
     */
    private static final byte[] CLIP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    private HttpServer server;
    private String base;
    private SearchActivity activity;
    private ListView list;

    @Before
    public void serve() throws IOException {
        // Port 0 lets the system choose a free port, and base reads back the one it chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/videos/clip.mp4", exchange -> answer(exchange, "video/mp4", CLIP));
        server.createContext("/page.html", exchange -> answer(exchange, "text/html", "<html></html>".getBytes()));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.setupActivity(SearchActivity.class);
        list = activity.findViewById(R.id.list_resolution);
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The length given here is sent as the Content-Length header, so the client reads exactly
        // the body.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void search(String link) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edt_link)).setText(link);
        ShadowToast.reset();
        activity.findViewById(R.id.btn_search).performClick();
        // The look-up runs on its own thread and answers on the main one.
        for (int i = 0; i < 500 && list.getCount() == 0 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the listed entry and waits for the download's answer on the main thread. */
    private Intent download() throws InterruptedException {
        list.performItemClick(null, 0, 0);
        Intent started = null;
        // The search toast was reset before this call, so the first toast, or the first started
        // activity, ends the wait. A timeout returns null.
        for (int i = 0; i < 500 && started == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    private String text(int id) {
        // A fresh row view is built from the adapter for entry 0 and read back.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void videoLinkIsListedThenDownloadedAndPlayed() throws Exception {
        String link = base + "/videos/clip.mp4";
        // The metadata is keyed by the link together with an empty header map, matching the
        // setDataSource call in SearchActivity.
        DataSource source = DataSource.toDataSource(link, new HashMap<String, String>());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        search(link);
        assertEquals(1, list.getCount());
        assertEquals("clip.mp4", text(R.id.text1));
        assertEquals("1280x720", text(R.id.text2));

        ShadowToast.reset();
        Intent started = download();
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "DownloadAll/clip.mp4");
        assertArrayEquals(CLIP, Files.readAllBytes(saved.toPath()));
        assertEquals(VideoPlaying.class.getName(), started.getComponent().getClassName());
        assertEquals("file://" + saved.getPath(), started.getStringExtra("url"));
        assertFalse(Globals.dialog.isShowing());
        assertEquals(saved.getPath(), ShadowMediaScannerConnection.getSavedPaths().iterator().next());
    }

    @Test
    public void unknownResolutionShowsEmptyAndFailedDownloadSaysSo() throws Exception {
        search(base + "/videos/clip.mp4");
        // With no metadata the resolution is null, and the row shows empty text.
        assertEquals("", text(R.id.text2));
        // The look-up has already succeeded, so stopping the server now makes only the download
        // fail.
        server.stop(0);
        ShadowToast.reset();
        assertNull(download());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(Globals.dialog.isShowing());
    }

    @Test
    public void pageOrDeadLinkOrEmptyFieldGiveAToast() throws Exception {
        search(base + "/page.html");
        assertEquals("No video found at this link", ShadowToast.getTextOfLatestToast());
        // With the server stopped, the content type cannot be read, so a link that worked before
        // now counts as no video.
        server.stop(0);
        search(base + "/videos/clip.mp4");
        assertEquals("No video found at this link", ShadowToast.getTextOfLatestToast());
        // The empty field is checked before any thread starts. The list stays empty after all
        // three attempts.
        search("");
        assertEquals("Please enter a video link", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
    }
}
