// Stand-in for the Google Mobile Ads SDK (AdListener), written for this app; not the library's code.
// The stand-in loader never fails, so this callback is never made.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has onAdLoaded, onAdClosed and other callbacks; this one has only the
 * failure callback.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
