// Stand-in for the Google Mobile Ads SDK (AdLoader), written for this app; not the library's code.
// No ad service is contacted: loadAd hands the native-ad listener one plain house ad, posted on
// the main thread. Without a native-ad listener it does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    static final String HOUSE_AD_HEADLINE = "House ad";
    static final int HOUSE_AD_COLOR = 0xFF607D8B;

    private final NativeAd.OnNativeAdLoadedListener nativeListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    public void loadAd(AdRequest request) {
        final NativeAd.OnNativeAdLoadedListener listener = nativeListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MediaContent media = new MediaContent(new ColorDrawable(HOUSE_AD_COLOR));
                listener.onNativeAdLoaded(new NativeAd(HOUSE_AD_HEADLINE, media));
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;

        /**
         * The context and the ad unit ID are ignored, while the SDK's builder uses them to request
         * real ads.
         */
        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener is dropped, so unlike in the SDK its callbacks never run.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeListener);
        }
    }
}
