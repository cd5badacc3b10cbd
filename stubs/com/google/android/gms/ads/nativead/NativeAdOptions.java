// Stand-in for the Google Mobile Ads SDK (NativeAdOptions), written for this app; not the
// library's code. It has no options.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
