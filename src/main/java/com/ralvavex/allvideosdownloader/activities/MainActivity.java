/*
 * Shows the home screen and wires three buttons, each of which opens one of the app's other
 * screens.
 */
package com.ralvavex.allvideosdownloader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvavex.allvideosdownloader.R;

/**
 * Home screen: one button to each of the app's screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        open(R.id.btn_search, SearchActivity.class);
        open(R.id.btn_downloads, VideoPlaying.class);
        open(R.id.btn_disclaimer, Disclamer.class);
    }

    /**
     * Every click starts a new instance of the screen. The button id must exist in activity_main,
     * because findViewById returns null otherwise and setting the listener would throw.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
