/*
 * Loads one rewarded ad into a static slot and shows it, and when the user earns the reward it
 * stores false under a preference key and may set an unlock flag. loadRewardedAd fills the slot
 * only when it is empty; showRewardedAd uses the ad, empties the slot once the ad is shown, and
 * reloads after dismissal. A load must finish before a show can succeed; otherwise the show only
 * logs and shows a toast.
 */
package com.tz.photo.collage.filter.editor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class Rewards {

    /**
     * Shared by every instance; null means no ad is ready to show.
     */
    public static RewardedAd rewardedAd;
    private static AdRequest adRequest;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    /**
     * Each load that passes the guard replaces this name, and the reward handler and the reload
     * after dismissal reuse it.
     */
    private static String PrefString = "MySP";
    private static String tag = "RewardedAdsLocks";
    private static Boolean isAdloading = false;

    public static void loadRewardedAd(Activity activity, String PrefString_key) {
        // Holds at most one ad; while an ad is held, another call changes nothing, not even
        // PrefString.
        if (rewardedAd == null && !isAdloading) {
            PrefString = PrefString_key;
            sharedPreferences = activity.getSharedPreferences(PrefString, Context.MODE_PRIVATE);
            adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, activity.getString(R.string.AD_UNIT_ID_Reward_photocollage),
                    adRequest, new RewardedAdLoadCallback() {

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            super.onAdLoaded(Rewards.rewardedAd);
                            Rewards.rewardedAd = rewardedAd;

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Leaving the slot null lets a later load call try again.
                            Rewards.rewardedAd = null;
                        }
                    });
        }
    }

    public void showRewardedAd(Activity activity, String keyPref) {
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Emptied as soon as the ad appears, so a second show call falls to the retry
                    // branch instead of reusing this ad.
                    Rewards.rewardedAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Rewards.rewardedAd = null;
                    // Reloads with the name saved by the last load, not with keyPref.
                    loadRewardedAd(activity, PrefString);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });

            // For keyPref "locked1" this writes locked1=false and sets unlock_pip; keys other than
            // "locked" and "locked1" only change the preference.
            rewardedAd.show(activity, rewardItem -> {
                SharedPreferences.Editor editor = activity.getSharedPreferences(PrefString, Context.MODE_PRIVATE).edit();
                editor.putBoolean(keyPref, false);
                editor.apply();

                if (keyPref.equals("locked")) {
                    StartActivity.unlock_photo = true;
                }
                if (keyPref.equals("locked1")) {
                    StartActivity.unlock_pip = true;
                }
            });
        } else {
            Log.d(tag, "The rewarded ad wasn't ready yet.");
            Toast.makeText(activity, "Retry", Toast.LENGTH_SHORT).show();
        }
    }
}
