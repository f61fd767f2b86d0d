// Stand-in for Google Mobile Ads' InterstitialAd: loads while the device is online; show runs showed, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;

public class InterstitialAd extends AdStandIn {
    private InterstitialAd() {}

    public static void load(Context c, String adUnitId, AdRequest request, InterstitialAdLoadCallback cb) {
        deliver(c, cb, new InterstitialAd());
    }

    public void show(Activity a) { present(null); }
}
