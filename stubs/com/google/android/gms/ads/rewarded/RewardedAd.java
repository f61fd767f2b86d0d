// Stand-in for Google Mobile Ads' RewardedAd: loads while the device is online; show runs showed, the reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends AdStandIn {
    private RewardedAd() {}

    public static void load(Context c, String adUnitId, AdRequest request, RewardedAdLoadCallback cb) {
        deliver(c, cb, new RewardedAd());
    }

    public void show(Activity a, OnUserEarnedRewardListener l) {
        present(() -> l.onUserEarnedReward(new RewardItem(1)));
    }
}
