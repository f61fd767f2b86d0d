package com.evmerio.birthdaywishes

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Holds one rewarded ad for the whole process in the companion, so every screen shares the same
 * cached ad and loading flag.
 */
class RewardedAdsLocks {
    companion object {
        private lateinit var adRequest: AdRequest

        var mRewardedAd: RewardedAd? = null

        private var sharedPreferences: SharedPreferences? = null
        val tag: String = "RewardedAdsLocks"

        var isAdLoading: Boolean = false


        fun loadRewardedAd(activity: Activity) {
            // Only one load at a time. Calls made while an ad is cached or a load is in flight do
            // nothing.
            if (mRewardedAd == null && !isAdLoading) {
                sharedPreferences =
                    activity.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE)


                adRequest = AdRequest.Builder().build()

                val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        // Clearing the flag lets a later call retry. Nothing here retries on its
                        // own after a failure.
                        isAdLoading = false
                        mRewardedAd = null

                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        super.onAdLoaded(rewardedAd)
                        mRewardedAd = rewardedAd
                        isAdLoading = false


                    }
                }

                // Set before the asynchronous load starts, so a second call made before either
                // callback fires returns early.
                isAdLoading = true
                RewardedAd.load(
                    activity,
                    MyApplication.AD_UNIT_ID_REWARDS,
                    adRequest,
                    adLoadCallback
                )
            }
        }


        /**
         * With no cached ad this only shows a toast. Otherwise, when the reward is earned, it
         * writes false under keyPref in "MYPREFERENCE".
         */
        fun showRewardedAd(activity: Activity, keyPref: String?) {
            if (mRewardedAd != null) {


                // The callback is attached before show() so that the show and dismiss events reach
                // it.
                mRewardedAd?.let { ad ->
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(tag, "Ad was shown.")
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            mRewardedAd = null
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when ad fails to show.
                            Log.d(tag, "Ad failed to show.")
                            // The ad can't be shown again: drop it and start the next load.
                            mRewardedAd = null
                            loadRewardedAd(activity)
                        }

                        override fun onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            Log.d(tag, "Ad was dismissed.")

                            // Drop the used ad and start the next load, so the next call can find
                            // an ad ready.
                            mRewardedAd = null
                            loadRewardedAd(activity)

                        }
                    }
                }


                mRewardedAd?.let { ad ->
                    ad.show(activity) { rewardItem ->

                        val prefs = activity.getSharedPreferences("MYPREFERENCE",Context.MODE_PRIVATE)
                        val edit = prefs.edit()
                        // A null keyPref becomes the key "null" through toString().
                        edit.putBoolean(keyPref.toString(),false)
                        edit.apply()

                    }
                }
            } else {
                Log.d(tag, "The rewarded ad wasn't ready yet.")
                Toast.makeText(activity, activity.getString(R.string.tryagain), Toast.LENGTH_SHORT)
                    .show()
            }
        }


        /**
         * Same flow as showRewardedAd, but the reward writes true, not false, under keyPref, and
         * into "MYPREFERENCE_GIF".
         */
        fun showRewardedAdForGif(activity: Activity, keyPref: String?) {
            if (mRewardedAd != null) {


                mRewardedAd?.let { ad ->
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(tag, "Ad was shown.")
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            mRewardedAd = null
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when ad fails to show.
                            Log.d(tag, "Ad failed to show.")
                            // The ad can't be shown again: drop it and start the next load.
                            mRewardedAd = null
                            loadRewardedAd(activity)
                        }

                        override fun onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            Log.d(tag, "Ad was dismissed.")

                            mRewardedAd = null
                            loadRewardedAd(activity)

                        }
                    }
                }


                mRewardedAd?.let { ad ->
                    ad.show(activity) { rewardItem ->

                        val gifPref = activity.getSharedPreferences("MYPREFERENCE_GIF",Context.MODE_PRIVATE)
                        val edit = gifPref.edit()
                        edit.putBoolean(keyPref.toString(), true)
                        edit.apply()

                    }
                }
            } else {
                Log.d(tag, "The rewarded ad wasn't ready yet.")
                Toast.makeText(activity, activity.getString(R.string.tryagain), Toast.LENGTH_SHORT)
                    .show()
            }
        }


    }


}
