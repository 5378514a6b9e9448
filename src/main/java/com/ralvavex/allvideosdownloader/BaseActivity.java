/*
 * Lists the downloaded .mp4 files in a folder as absolute paths, ordered by last-modified time.
 */
package com.ralvavex.allvideosdownloader;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class BaseActivity extends AppCompatActivity {

    /**
     * Full paths of the .mp4 files in dir, oldest first by last-modified time, so the video saved
     * last is the last entry. A folder that does not exist gives an empty list.
     */
    public static ArrayList<String> searchVid(File dir) {
        ArrayList<String> videos = new ArrayList<String>();
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read, so both cases end in
        // an empty list rather than an exception.
        if (files == null) {
            return videos;
        }
        // Sorting comes before the filter, so only the kept .mp4 entries keep the oldest-first
        // order. Equal times keep their listFiles order because the sort is stable.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            // The suffix test is case-sensitive, so a name such as CLIP.MP4 is skipped, and so are
            // folders.
            if (file.isFile() && file.getName().endsWith(".mp4")) {
                videos.add(file.getAbsolutePath());
            }
        }
        return videos;
    }
}
