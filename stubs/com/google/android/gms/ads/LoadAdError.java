// Stand-in for the Google Mobile Ads SDK (LoadAdError), written for this app; not the library's code.
package com.google.android.gms.ads;

/**
 * Carries no code or message, unlike the SDK's class.
 */
public class LoadAdError {
}
