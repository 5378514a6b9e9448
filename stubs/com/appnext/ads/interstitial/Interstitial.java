/* Stand-in for the Appnext SDK, which no registry here serves: it never has an ad, as offline. */
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {
    }

    /**
     * Loaded, clicked and closed callbacks are dropped here, so none is ever called, unlike
     * Appnext, which calls them as an ad loads, is clicked or closes.
     */
    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
    }

    public void setOnAdClickedCallback(OnAdClicked onAdClicked) {
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    /** Nothing is loaded. */
    public void loadAd() {
    }

    /** With no ad loaded, answers with the error callback. */
    public void showAd() {
        if (onAdError != null) {
            onAdError.adError("No Ads");
        }
    }
}
