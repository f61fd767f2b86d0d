// Stand-in for Google Mobile Ads' NativeAdView: a FrameLayout holding the app's asset views, on a plain background once an ad is set.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headline, body, callToAction, icon, price, starRating;

    public NativeAdView(Context c) { super(c); }

    public NativeAdView(Context c, AttributeSet a) { super(c, a); }

    public View getHeadlineView() { return headline; }
    public void setHeadlineView(View v) { headline = v; }
    public View getBodyView() { return body; }
    public void setBodyView(View v) { body = v; }
    public View getCallToActionView() { return callToAction; }
    public void setCallToActionView(View v) { callToAction = v; }
    public View getIconView() { return icon; }
    public void setIconView(View v) { icon = v; }
    public View getPriceView() { return price; }
    public void setPriceView(View v) { price = v; }
    public View getStarRatingView() { return starRating; }
    public void setStarRatingView(View v) { starRating = v; }

    public void setNativeAd(NativeAd ad) {
        // The ad is ignored: unlike the SDK, no clicks or impressions are tracked, and only a grey
        // background is set when none exists.
        if (getBackground() == null) setBackgroundColor(0xFFECEFF1);
    }
}
