/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: it never fills an ad, as offline. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner that a layout can hold; it stays empty. */
public class AdView extends View {
    private final NoFill noFill = new NoFill();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        noFill.adListener = adListener;
    }

    /**
     * The request is ignored and a no-fill failure is always posted, unlike the SDK, which fetches
     * a banner.
     */
    public void loadAd(AdRequest request) {
        noFill.post();
    }
}
