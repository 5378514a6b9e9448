/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: it never fills an ad, as offline. */
package com.google.android.gms.ads;

public class LoadAdError {
    /** The code of a request that found no ad to fill it. */
    static final int ERROR_CODE_NO_FILL = 3;

    private final int code;

    LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
