// Stand-in for Google Mobile Ads' AdSize: a banner's width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    final int width, height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Full given width; height 15% of the screen height, kept between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context c, int width) {
        int h = Math.round(c.getResources().getConfiguration().screenHeightDp * 0.15f);
        return new AdSize(width, Math.max(50, Math.min(90, h)));
    }
}
