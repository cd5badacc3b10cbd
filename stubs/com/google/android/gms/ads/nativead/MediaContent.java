// Stand-in for the Google Mobile Ads SDK (MediaContent), written for this app; not the library's
// code. It just holds the drawable a MediaView shows.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class MediaContent {
    private final Drawable drawable;

    public MediaContent(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
