/*
 * Plays the video at the url extra in a VideoView that fills the screen, with the platform's play,
 * pause and seek controls.
 */
package com.ralvavex.allvideosdownloader.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the file at the extra "url" (a path) full size with the platform's media controls.
 */
public class VideoViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        // VideoView holds the start request until the source is prepared, so calling it right
        // after setVideoPath is enough.
        videoView.start();
    }
}
