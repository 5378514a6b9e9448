package com.ralvavex.allvideosdownloader.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvavex.allvideosdownloader.Globals.Globals;
import com.ralvavex.allvideosdownloader.R;
import com.ralvavex.allvideosdownloader.adapters.ResolutionAdapter;
import com.ralvavex.allvideosdownloader.models.ItemResolutionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Looks up a video link, lists the video with its name and resolution, and downloads a tapped
 * entry into DownloadAll, then plays it in VideoPlaying.
 */
public class SearchActivity extends AppCompatActivity {

    private EditText edtLink;
    private ResolutionAdapter resolutionAdapter;
    /**
     * This is the same list object the adapter shows. It is changed only on the main thread,
     * followed by notifyDataSetChanged.
     */
    private final ArrayList<ItemResolutionModel> videos = new ArrayList<ItemResolutionModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        edtLink = findViewById(R.id.edt_link);
        ListView listResolution = findViewById(R.id.list_resolution);
        resolutionAdapter = new ResolutionAdapter(this, videos);
        listResolution.setAdapter(resolutionAdapter);

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces around a pasted link are removed, so a field holding only blanks counts
                // as empty.
                search(edtLink.getText().toString().trim());
            }
        });
        listResolution.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                download(videos.get(position));
            }
        });
    }

    private void search(final String link) {
        // An empty link starts no thread and leaves the list as it was.
        if (link.isEmpty()) {
            Toast.makeText(this, "Please enter a video link", Toast.LENGTH_SHORT).show();
            return;
        }
        // The network and the decoder are not touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ItemResolutionModel found = lookUp(link);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each search replaces the earlier result, so the list never holds more
                        // than one entry, and a failed search empties it.
                        videos.clear();
                        if (found == null) {
                            Toast.makeText(SearchActivity.this, "No video found at this link", Toast.LENGTH_SHORT).show();
                        } else {
                            videos.add(found);
                        }
                        resolutionAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /** The video at link, or null when the link does not answer with video content. */
    private ItemResolutionModel lookUp(String link) {
        try {
            // Reading the content type makes the connection and fetches the headers. A link that
            // cannot connect gives a null type, which ends in null below, and a link with no valid
            // URL form throws, which also ends in null.
            HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
            String type = connection.getContentType();
            connection.disconnect();
            // Only the header is judged, not the bytes. For example, video/mp4 passes and
            // text/html is rejected.
            if (type == null || !type.startsWith("video/")) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        // The name is the last path segment, so .../videos/clip.mp4 gives clip.mp4. The resolution
        // comes from a second, separate read of the same link.
        return new ItemResolutionModel(Uri.parse(link).getLastPathSegment(), resolutionOf(link), link);
    }

    /** WIDTHxHEIGHT as the decoder reports it, or null when it does not know. */
    private String resolutionOf(String link) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The overload that takes a header map is the one meant for network sources. The map
            // is empty, so no extra headers are sent.
            retriever.setDataSource(link, new HashMap<String, String>());
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // For example, width 1280 and height 720 give 1280x720. If either value is missing,
            // the result is null, not a partial string.
            return width == null || height == null ? null : width + "x" + height;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // The retriever is released on every path. A failure while releasing is only
                // printed, so it cannot replace the result.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void download(final ItemResolutionModel video) {
        // The dialog is kept in the shared Globals field and cannot be cancelled, so the list
        // cannot be tapped again until this download answers.
        Globals.dialog = new ProgressDialog(this);
        Globals.dialog.setMessage("Downloading " + video.getNameVideo());
        Globals.dialog.setCancelable(false);
        Globals.dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. Only the resulting File, or null, goes back to the
                // main thread.
                final File file = save(video);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before either outcome, so a failed download
                        // never leaves it showing.
                        Globals.dialog.dismiss();
                        if (file == null) {
                            Toast.makeText(SearchActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The media scanner puts it in MediaStore, where the player's Share finds it.
                        MediaScannerConnection.scanFile(SearchActivity.this, new String[]{file.getPath()}, null, null);
                        startActivity(new Intent(SearchActivity.this, VideoPlaying.class).putExtra("url", "file://" + file.getPath()));
                    }
                });
            }
        }).start();
    }

    /** Saves the video into DownloadAll on external storage; null when the download fails. */
    private File save(ItemResolutionModel video) {
        // The DownloadAll folder sits at the root of external storage. The mkdirs result is not
        // checked, so a folder that cannot be made shows up as an IOException when the file is
        // opened.
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "DownloadAll");
        dir.mkdirs();
        // A file that already has the same name is overwritten, because FileOutputStream truncates
        // it.
        File file = new File(dir, video.getNameVideo());
        try (InputStream in = new URL(video.getUrl()).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream. It never returns 0 here, because the
            // buffer is not empty.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException e) {
            // A failure part way through deletes whatever was written, so no partial video is left
            // behind.
            file.delete();
            return null;
        }
    }
}
