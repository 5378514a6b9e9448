/*
 * Shows a full-screen splash and tries two interstitial ad networks before opening MainActivity.
 * onCreate hides the status bar, prepares the Appnext interstitial and its callbacks, then starts
 * an AdMob load. onResume, which runs after onCreate, starts the Appnext load. The AdMob ad is
 * shown as soon as it loads, and closing it calls forward. If it fails, the Appnext ad is shown
 * instead, and its close or error also calls forward.
 */
package com.ralvavex.allvideosdownloader.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.ralvavex.allvideosdownloader.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends Activity {

    private InterstitialAd mInterstitialAd;

    private Interstitial interstitial_Ad;
    private OnAdLoaded onAdLoaded_full;
    private OnAdError onAdError_full;
    private OnAdClosed onAdClosed_full;
    private OnAdClicked onAdClicked_full;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View decorView = getWindow().getDecorView();
        // Below Jelly Bean the window flag hides the status bar; on later versions the decor
        // view's system UI flag does it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else {
            int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOption);
        }
        setContentView(R.layout.activity_splash);
        Appnext_Ads();
        fulladsAD();
    }

    /**
     * Only builds and registers callbacks. The Appnext ad is loaded in onResume and shown only
     * from the AdMob failure path.
     */
    private void Appnext_Ads() {

        onAdLoaded_full = new OnAdLoaded() {
            @Override
            public void adLoaded(String s) {
            }
        };

        onAdError_full = new OnAdError() {
            @Override
            public void adError(String s) {

                forward();
            }
        };

        onAdClosed_full = new OnAdClosed() {
            @Override
            public void onAdClosed() {
                forward();
            }
        };

        onAdClicked_full = new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        };

        interstitial_Ad = new Interstitial(this, getString(R.string.Appnext_Full));
        interstitial_Ad.setOnAdClickedCallback(onAdClicked_full);
        interstitial_Ad.setOnAdClosedCallback(onAdClosed_full);
        interstitial_Ad.setOnAdErrorCallback(onAdError_full);
        interstitial_Ad.setOnAdLoadedCallback(onAdLoaded_full);
    }

    public void fulladsAD() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_intertestial_id));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad at once, so the splash stays until the user closes it and
                // onAdClosed moves on.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                }

            }

            @Override
            public void onAdClosed() {
                forward();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Fall back to the Appnext interstitial
                interstitial_Ad.showAd();
            }
        });

    }


    /**
     * Finishing the splash removes it from the back stack, so pressing back from MainActivity does
     * not return here.
     */
    public void forward() {
        startActivity(new Intent(this, MainActivity.class));
        SplashActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate, so interstitial_Ad already exists when it is loaded.
        interstitial_Ad.loadAd();
    }

}
