/*
 * Keeps two AdMob interstitials (a timed one and an exit one) and passes the activity's resume and
 * pause to IronSource. loadInterstitialAds and loadExitInterstitialAds store a loaded ad in
 * interstitial or exitInterstitial, and each display method shows the ad it holds or starts a load
 * when it holds none. The timed ad is shown only after startRunnable has run changeAdBool and
 * interstitialTimer has passed, which sets showbool. Its dismissal starts a reload and a new timer
 * cycle. The exit ad instead sets MainActivity.exitbool when it is shown or dismissed.
 */
package com.evmerio.birthdaywishes

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ironsource.mediationsdk.IronSource

object InterstitialFullScreenAd {
    var tag = "InterstitialFullScreen"
    var interstitial: InterstitialAd? = null
    var exitInterstitial: InterstitialAd? = null
    private var adRequest: AdRequest? = null
    var timerPhase = 0
    /**
     * Handler() with no argument binds to the looper of the thread that first touches this object,
     * so that thread must have a Looper.
     */
    private val handler = Handler()
    var showbool = false
    var startbool = false
    private var stopbool = false
    private var interstitialTimer = 0
    private var sharedPreferences: SharedPreferences? = null

    init {
        // The delay is in milliseconds, so showing is enabled 30 seconds after a cycle starts.
        interstitialTimer = 30000
    }

    fun adsOnResume(activity: Activity) {
        IronSource.onResume(activity)
    }

    fun adsOnPause(activity: Activity) {
        IronSource.onPause(activity)
    }

    fun loadInterstitialAds(activity: Activity) {
        // An ad that is already held is kept, so a repeat call does not start a second load.
        if (interstitial != null) {
            return
        }
        sharedPreferences = activity.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE)
        // When the stored flag is true, the "npa" = "1" extra passed through AdMobAdapter asks
        // AdMob for non-personalized ads; a missing flag counts as false.
        if (!sharedPreferences!!.getBoolean("googleads_consent_np", false)) {
            adRequest = AdRequest.Builder().build()
        } else {
            val extras = Bundle()
            extras.putString("npa", "1")
            adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        }
        InterstitialAd.load(activity,
            MyApplication.AD_UNIT_ID_INTER,
            adRequest as AdRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(tag, adError.message)
                    interstitial = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(tag, "Ad was loaded.")
                    // displayInterstitial reads this field, so an ad can only be shown after this
                    // callback has run.
                    interstitial = interstitialAd
                }
            })

    }

    fun displayInterstitial(activity: Activity) {
        // If an ad is held but showbool is still false, control reaches the else branch, whose
        // load returns at once because an ad is held.
        if (interstitial == null) {
            loadInterstitialAds(activity)
        } else if (interstitial != null && showbool) {
            if (interstitial != null) {
                // The callback is attached before show so that the dismissal and failure events
                // reach it.
                interstitial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d(tag, "Ad was dismissed.")
                        // The showed event has normally cleared interstitial by this point, so
                        // this load goes ahead instead of returning early.
                        loadInterstitialAds(activity)
                        // Resetting timerPhase and startbool lets startRunnable begin a new 30-second
                        // cycle.
                        timerPhase = 0
                        startbool = false
                        startRunnable(activity)
                        interstitial = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.d(tag, "Ad failed to show.")
                        // The ad can't be shown again: drop it, load another and restart the
                        // timer, as on dismissal.
                        interstitial = null
                        loadInterstitialAds(activity)
                        startRunnable(activity)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d(tag, "Ad showed fullscreen content.")
                        interstitial = null
                    }
                }
            }
            interstitial!!.show(activity)
            // Clearing showbool makes the next show wait for another full timer cycle.
            showbool = false
        } else {
            loadInterstitialAds(activity)
        }
    }

    fun loadExitInterstitialAds(activity: Activity) {
        if (exitInterstitial != null) {
            return
        }
        // The exit request is always built without the non-personalized extra, whatever the stored
        // preference says.
        adRequest = AdRequest.Builder().build()
        InterstitialAd.load(activity,
            MyApplication.AD_UNIT_ID_INTER_EXIT,
            adRequest as AdRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(tag, adError.message)
                    exitInterstitial = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(tag, "Exit Ad was loaded.")
                    exitInterstitial = interstitialAd
                }
            })
    }

    fun displayExitInterstitial(activity: Activity) {
        if (exitInterstitial == null) {
            loadExitInterstitialAds(activity)
        } else {
            if (exitInterstitial != null) {
                exitInterstitial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d(tag, "Exit Ad was dismissed.")
                        loadExitInterstitialAds(activity)
                        // exitbool is set here and again on the showed event, so it ends up true
                        // whichever of the two events runs.
                        MainActivity.exitbool = true
                        exitInterstitial = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.d(tag, "Exit Ad failed to show.")
                        // The ad can't be shown again: drop it and load another.
                        exitInterstitial = null
                        loadExitInterstitialAds(activity)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d(tag, "Exit Ad showed fullscreen content.")
                        MainActivity.exitbool = true
                        exitInterstitial = null
                    }
                }
            }
            exitInterstitial!!.show(activity)
        }
    }

    private fun stopRunnable() {
        // stopbool is true only after the second phase, so a call made before then leaves the
        // delayed post queued.
        if (stopbool) {
            handler.removeCallbacks(changeAdBool)
        }
    }

    fun startRunnable(context: Context) {
        // The first phase sets startbool, so calls made during the 30-second wait are ignored
        // until the second phase clears it.
        if (!startbool) {
            sharedPreferences = context.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE)
            // run() is called directly, so phase 0 runs on the caller's thread and only the second
            // phase waits on the handler.
            changeAdBool.run()
            // This undoes any earlier enable, so a new cycle always begins with showing disabled.
            showbool = false
            stopbool = false
        }
    }

    // First run schedules itself after the timer; the second run enables showing an ad.
    private val changeAdBool: Runnable = object : Runnable {
        override fun run() {
            // timerPhase selects the phase. The first run (timerPhase == 0) posts itself for interstitialTimer; the
            // delayed run sets showbool. A start at t=0 enables showing at t=30 s.
            if (timerPhase == 0) {
                timerPhase++
                startbool = true
                // The delayed run comes back with timerPhase at 1, so it takes the else branch.
                handler.postDelayed(this, interstitialTimer.toLong())
            } else {
                showbool = true
                timerPhase = 0
                stopbool = true
                startbool = false
                // Because stopbool was set just above, this removes any copy of changeAdBool still
                // queued on the handler.
                stopRunnable()
            }
        }
    }
}
