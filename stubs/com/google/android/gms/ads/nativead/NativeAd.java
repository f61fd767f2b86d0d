// Stand-in for Google Mobile Ads' NativeAd: a plain ad with a headline, body and call to action, and no icon, price or rating.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public String getHeadline() { return "Ad"; }

    public String getBody() { return "Sponsored content"; }

    public String getCallToAction() { return "Open"; }

    public Image getIcon() { return null; }

    public String getPrice() { return null; }

    public Double getStarRating() { return null; }

    /** Nothing is held by this stand-in, so there is nothing to release. */
    public void destroy() { }
}
