/*
 * Shows the disclaimer screen. It loads the layout, installs the toolbar as the action bar and
 * fills the text view with the disclaimer string resource. It also wires the toolbar's back image
 * to the same path as the system back key, which finishes the activity.
 */
package com.ralvavex.allvideosdownloader.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvavex.allvideosdownloader.R;

public class Disclamer extends AppCompatActivity {

    private Toolbar toolbar;
    ImageView imgBack;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txt = findViewById(R.id.textDisclaimer);
        txt.setText(R.string.txt_app_disclaimer);

        imgBack = toolbar.findViewById(R.id.img_back_toolbar);
        imgBack.setOnClickListener(new BackClickListener());
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Routes the toolbar back icon through onBackPressed, so both exits close the screen the same
     * way.
     */
    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            onBackPressed();
        }
    }
}
