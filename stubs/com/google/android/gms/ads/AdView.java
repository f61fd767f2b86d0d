// Stand-in for Google Mobile Ads' AdView: a FrameLayout that shows a plain "Ad" box once a load succeeds (loads need a connected network).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize size;
    private String unitId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context c) { super(c); }

    public AdView(Context c, AttributeSet a) { super(c, a); }

    public void setAdSize(AdSize s) { size = s; }

    public void setAdUnitId(String id) { unitId = id; }

    public void setAdListener(AdListener l) { listener = l; }

    public void loadAd(AdRequest request) {
        if (size == null || unitId == null)
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        LoadAdError e = AdStandIn.offlineError(getContext());
        AdStandIn.post(() -> {
            if (destroyed) return;
            // Where the real AdView fetches and renders an ad, a successful load here only adds a
            // grey "Ad" text box sized from the ad size in dp.
            if (e == null) showPlaceholder();
            if (listener == null) return;
            if (e == null) listener.onAdLoaded(); else listener.onAdFailedToLoad(e);
        });
    }

    private void showPlaceholder() {
        TextView t = new TextView(getContext());
        t.setText("Ad");
        t.setGravity(Gravity.CENTER);
        t.setTextColor(0xFF263238);
        t.setBackgroundColor(0xFFCFD8DC);
        t.setOnClickListener(v -> { if (listener != null) listener.onAdOpened(); });
        float d = getResources().getDisplayMetrics().density;
        removeAllViews();
        addView(t, new LayoutParams(Math.round(size.width * d), Math.round(size.height * d), Gravity.CENTER));
    }

    /** The stand-in does not refresh, so there is nothing to pause or resume. */
    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
