// Stand-in for Google Mobile Ads' AppOpenAd: loads while the device is online; show runs showed, then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;

public class AppOpenAd extends AdStandIn {
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}

    private AppOpenAd() {}

    public static void load(Context c, String adUnitId, AdRequest request, AppOpenAdLoadCallback cb) {
        deliver(c, cb, new AppOpenAd());
    }

    public void show(Activity a) { present(null); }
}
