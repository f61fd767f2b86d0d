/*
 * Drives the consent-then-ads startup. gatherConsent asks the consent manager for consent, stores
 * an obtained consent in the given preferences, and calls initializeMobileAdsSdk once ads may be
 * requested. That function lets only its first call through, using a shared AtomicBoolean, and
 * then loads the interstitial, exit, app-open and rewarded ads from the SDK's completion callback.
 * showprivacyform reopens the privacy options form and reloads those ads when it closes without
 * error.
 */
package com.evmerio.birthdaywishes

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "UMP-SDK"
private val isMobileAdsInitializeCalled = AtomicBoolean(false)

// Gather User Consent
fun gatherConsent(
    activity: Activity,
    googleMobileAdsConsentManager: GoogleMobileAdsConsentManager,
    sp: SharedPreferences
) {
    googleMobileAdsConsentManager.gatherConsent(activity) { consentError, consentStatus ->
        if (consentError != null) {
            // A consent error overwrites the manager's status with a fixed code and skips storing
            // consent.
            googleMobileAdsConsentManager.consentStatus.value=111
            // Consent not obtained in current session.
            Log.d(TAG, "${consentError.errorCode}: ${consentError.message}")
        }
        else{
            if (consentStatus == ConsentInformation.ConsentStatus.OBTAINED){
                sp.edit()?.putBoolean("has_user_consent", true)?.apply()
            }
        }

        Log.i(TAG, "Current session ${googleMobileAdsConsentManager.canRequestAds}")

        if (googleMobileAdsConsentManager.canRequestAds) {
            initializeMobileAdsSdk(activity, activity)
        }

        if (googleMobileAdsConsentManager.isPrivacyOptionsRequired) {
            googleMobileAdsConsentManager.isPrivacyOptionRequiredLiveData.value = true
        }
    }

    // Runs right away, before the callback, when consent from an earlier session already allows
    // ads; the guard in initializeMobileAdsSdk keeps the callback's later call from initializing
    // twice.
    if (googleMobileAdsConsentManager.canRequestAds) {
        Log.i(TAG, "Previous session ${googleMobileAdsConsentManager.canRequestAds}")
        initializeMobileAdsSdk(activity, activity)
    }
}

fun initializeMobileAdsSdk(context: Context, activity: Activity) {
    // getAndSet returns the old value, so only the first caller sees false and continues.
    if (isMobileAdsInitializeCalled.getAndSet(true)) {
        return
    }
    MobileAds.initialize(context) { initializationStatus ->

        Log.i(TAG, "Ads Loading")


        InterstitialFullScreenAd.startRunnable(context)
        InterstitialFullScreenAd.loadExitInterstitialAds(activity)
        InterstitialFullScreenAd.loadInterstitialAds(activity)

        MyApplication.appOpenManager?.fetchAd()
        RewardedAdsLocks.loadRewardedAd(activity)

    }
}

fun showprivacyform(activity: Activity, googleMobileAdsConsentManager: GoogleMobileAdsConsentManager) {

    googleMobileAdsConsentManager.showPrivacyOptionsForm(activity) { formError ->
        if (formError != null) {
            Toast.makeText(activity, formError.message, Toast.LENGTH_SHORT).show()
        }else{
            Log.i(TAG, "Consent Form Dismissed")
            Log.i(TAG, "Ads Loading")

            // Unlike initializeMobileAdsSdk, this path skips startRunnable and only repeats the ad
            // loads.
            InterstitialFullScreenAd.loadExitInterstitialAds(activity)
            InterstitialFullScreenAd.loadInterstitialAds(activity)

            MyApplication.appOpenManager?.fetchAd()
            RewardedAdsLocks.loadRewardedAd(activity)
        }
    }
}
