/* Stand-in for the Appnext SDK, which no registry here serves: it never has an ad, as offline. */
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
