/* Stand-in for Google Mobile Ads' AdListener, which can't be had here. */
package com.google.android.gms.ads;

/**
 * The library's AdListener also has onAdFailedToLoad, onAdClosed and other callbacks, absent here.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
