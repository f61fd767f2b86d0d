/*
 * Loads and shows a rewarded ad and unlocks an item when the user earns the reward. Loading first
 * runs a consent check, which can store a non-personalized flag that later decides how the ad
 * request is built. On reward, a false flag for the item is written and a Flurry event is logged;
 * closing the ad starts the next load. The ad, preferences and editor are shared fields set during
 * loading, so loadRewardedAd must run before showRewardedAd.
 */
package com.evmerio.birthdaywishes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

public class RewardLockAds {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Static, so all instances share one ad, and each load replaces it.
     */
    public static RewardedAd rewardedAd;
    private String tag = "RewardedAdsLocks";
    private String PrefString = "MYPREFERENCE";

    public void loadRewardedAd(final Activity activity, final String AD_UNIT_ID_REWARDS, String prefvalue, String itemID) {
        rewardedAd = new RewardedAd(activity, AD_UNIT_ID_REWARDS);
        // Names the preferences file that euConsent opens; it is also reused for the reload after
        // the ad closes.
        PrefString = prefvalue;

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
            }
        };
        // Loading always goes through the consent check, whose branches each end in reqAdmob
        // starting the actual load.
        if (!rewardedAd.isLoaded()) {
            euConsent(activity, adLoadCallback);
        }
    }

    public void showRewardedAd(final Activity activity, final String actname, final String itemID, final String keyPref, final String AD_UNIT_ID_REWARDS) {
        // When no ad is ready, a Try_Again event is logged and a retry toast shown instead.
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed; load the next one.
                    loadRewardedAd(activity, AD_UNIT_ID_REWARDS, PrefString, itemID);
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    // User earned reward: unlock the item.
                    Map<String, String> logvalue = new HashMap<>();
                    Bundle params = new Bundle();
                    logvalue.put("ads", actname + "_Displayed");
                    params.putString("ads", actname + "_Displayed");
                    FlurryAgent.logEvent("Reward_Lock", logvalue);

                    // The key joins keyPref and itemID, so keyPref "lock_" and itemID "7" store
                    // lock_7=false in the file opened by euConsent; commit writes it
                    // synchronously.
                    editor.putBoolean(keyPref + itemID, false);
                    editor.commit();

                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display.
                }
            };
            rewardedAd.show(activity, adCallback);
        } else {
            Map<String, String> logvalue = new HashMap<>();
            Bundle params = new Bundle();
            logvalue.put("ads", actname + "_Try_Again");
            params.putString("ads", actname + "_Try_Again");
            FlurryAgent.logEvent("Reward_Lock", logvalue);
            Toast.makeText(activity, activity.getString(R.string.retrybtn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skips the consent request when a consent flag is already stored or the user is outside the
     * EEA. Every path, including a failed update, still loads an ad.
     */
    private void euConsent(final Context c, final RewardedAdLoadCallback adLoadCallback) {
        // The editor kept here is the one later used to write the reward unlock.
        sharedPreferences = c.getSharedPreferences(PrefString, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        final ConsentInformation consentInformation = ConsentInformation.getInstance(c);
        String[] publisherIds = {"pub-0000000000000000"};
        if (sharedPreferences.getBoolean("googleads_consent_np", false) || sharedPreferences.getBoolean("googleads_consent", false)) {
            reqAdmob(adLoadCallback);
        } else if (!consentInformation.isRequestLocationInEeaOrUnknown()) {
            reqAdmob(adLoadCallback);
        } else {
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // User's consent status successfully updated.
                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                            editor.putBoolean("googleads_consent_np", true);
                            editor.apply();
                            consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                            reqAdmob(adLoadCallback);
                        } else {
                            reqAdmob(adLoadCallback);
                        }
                    } else {

                        // User's consent status already determined.
                        reqAdmob(adLoadCallback);
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // User's consent status failed to update.
                    reqAdmob(adLoadCallback);
                }
            });
        }
    }

    private void reqAdmob(RewardedAdLoadCallback adLoadCallback) {
        AdRequest adRequest;
        // The stored non-personalized flag decides the request. When it is set, the AdMob extra
        // "npa"="1" asks for non-personalized ads.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // The load result goes to adLoadCallback, whose handlers take no action.
        rewardedAd.loadAd(adRequest, adLoadCallback);
    }
}
