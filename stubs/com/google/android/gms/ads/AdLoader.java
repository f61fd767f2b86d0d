// Stand-in for Google Mobile Ads' AdLoader: native ad loads that succeed while the device is online and fail when it is not.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Context context;
    private final NativeAd.OnNativeAdLoadedListener onAd;
    private final AdListener listener;
    private int pending;

    private AdLoader(Builder b) {
        context = b.context;
        onAd = b.onAd;
        listener = b.listener;
    }

    public boolean isLoading() { return pending > 0; }

    public void loadAd(AdRequest request) { loadAds(request, 1); }

    /** Delivers each ad (or failure) in turn; isLoading() turns false for the last one. */
    public void loadAds(AdRequest request, int count) {
        LoadAdError e = AdStandIn.offlineError(context);
        pending += count;
        AdStandIn.post(() -> {
            for (int i = 0; i < count; i++) {
                pending--;
                if (e == null) { if (onAd != null) onAd.onNativeAdLoaded(new NativeAd()); }
                else if (listener != null) listener.onAdFailedToLoad(e);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private NativeAd.OnNativeAdLoadedListener onAd;
        private AdListener listener;

        public Builder(Context c, String adUnitId) { context = c; }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) { onAd = l; return this; }

        public Builder withAdListener(AdListener l) { listener = l; return this; }

        public AdLoader build() { return new AdLoader(this); }
    }
}
