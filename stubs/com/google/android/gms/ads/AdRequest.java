// Stand-in for the Google Mobile Ads SDK (AdRequest), written for this app; not the library's code.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    /**
     * Takes no settings, unlike the SDK's builder, which accepts keywords and extras.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
