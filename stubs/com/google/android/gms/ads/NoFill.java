/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: it never fills an ad, as offline. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** An ad's listener; each request is answered later on the main looper, to the listener set by then, that no ad filled it. */
class NoFill implements Runnable {
    AdListener adListener;

    void post() {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        if (adListener != null) {
            adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL));
        }
    }
}
