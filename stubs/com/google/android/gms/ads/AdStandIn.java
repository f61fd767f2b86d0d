// Stand-in plumbing shared by the Google Mobile Ads stand-ins (no SDK class): main-looper delivery, the network rule, full-screen shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class AdStandIn {
    /** Full-screen ads shown so far, oldest first. */
    public static final List<AdStandIn> shown = new ArrayList<>();
    private FullScreenContentCallback callback;
    private boolean used;

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Null while the device reports a connected network, else the error a load then fails with. */
    public static LoadAdError offlineError(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo n = cm == null ? null : cm.getActiveNetworkInfo();
        return n != null && n.isConnected() ? null : new LoadAdError(2, "Network error: no connected network");
    }

    protected static <T> void deliver(Context c, AdLoadCallback<T> cb, T ad) {
        LoadAdError e = offlineError(c);
        post(() -> { if (e == null) cb.onAdLoaded(ad); else cb.onAdFailedToLoad(e); });
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

    public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }

    /** Shows once: showed, the reward (if any), dismissed; a second show fails. */
    protected void present(Runnable reward) {
        post(() -> {
            FullScreenContentCallback cb = callback;
            if (used) {
                if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                return;
            }
            used = true;
            shown.add(this);
            if (cb != null) cb.onAdShowedFullScreenContent();
            if (reward != null) reward.run();
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
