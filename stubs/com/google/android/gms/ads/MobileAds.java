// Stand-in for the Google Mobile Ads SDK (MobileAds), written for this app; not the library's code.
// There is no ad service behind it, so initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
