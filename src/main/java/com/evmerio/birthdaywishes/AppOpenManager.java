/*
 * Keeps at most one app-open ad loaded and shows it over the tracked activity whenever the whole
 * process returns to the foreground. The constructor registers for activity callbacks, which
 * record the latest started or resumed activity in currentActivity, and for process lifecycle
 * events, whose ON_START reaches onStart. showAdIfAvailable either shows the held ad or falls back
 * to fetchAd, so each foreground entry either displays an ad or requests one. After a shown ad is
 * dismissed or fails to show, the reference is dropped and a new load starts, so each loaded ad is
 * shown at most once.
 */
package com.evmerio.birthdaywishes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad with fetchAd() and shows it when the app comes to the foreground. The
 * process lifecycle reaches onStart through the generated AppOpenManager_LifecycleAdapter; the
 * activity callbacks keep the activity the ad is shown over.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";
    private final MyApplication myApplication;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    private boolean isLoadingAd = false;
    /**
     * Static, so the showing state is shared by every instance; it turns true only when the SDK
     * reports the ad on screen, not when show is called.
     */
    private static boolean isShowingAd = false;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // Observes the process lifecycle rather than one activity, so ON_START fires when the app
        // as a whole comes back to the foreground, not on every switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    public void fetchAd() {
        // A held ad or a load still in progress both return early, so repeated onStart calls start
        // at most one request.
        if (isAdAvailable() || isLoadingAd) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(myApplication, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                // Both load callbacks clear isLoadingAd; without the reset in the failure path,
                // fetchAd would return early on every later call after one failed load.
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                isLoadingAd = false;
                Log.d(LOG_TAG, "App open ad failed to load: " + loadAdError.getMessage());
            }
        });
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        // Any of the three conditions blocks showing, and in each case a load is requested
        // instead, which returns at once if an ad is already held or loading.
        if (isShowingAd || !isAdAvailable() || currentActivity == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Dropping the used ad makes isAdAvailable false, so the fetchAd call below really
                // starts a fresh load.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the reference only when the destroyed activity is the one held, so an activity
        // that has since become current is kept.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
