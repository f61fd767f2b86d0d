/*
 * Keeps the ad unit ids and analytics key as constants, and creates the EventAnalytics and
 * AppOpenManager instances once per process in onCreate. Screens reach those instances through
 * static fields, which stay null until Application.onCreate runs. Android runs it before any
 * activity is created.
 */
package com.evmerio.birthdaywishes;

import android.app.Application;

/**
 * Ad unit ids (Google's public test ids), the analytics sender and the app-open ad manager,
 * shared by every screen.
 */
public class MyApplication extends Application {
    public static final String AD_UNIT_ID_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static final String Inline_Banner = "ca-app-pub-3940256099942544/6300978111";
    public static final String AD_UNIT_ID_INTER = "ca-app-pub-3940256099942544/1033173712";
    public static final String AD_UNIT_ID_INTER_EXIT = "ca-app-pub-3940256099942544/1033173712";
    public static final String AD_UNIT_ID_NATIVEBANNER = "ca-app-pub-3940256099942544/2247696110";
    public static final String PLACEMENT_ID_NATIVE_AD = "ca-app-pub-3940256099942544/2247696110";
    public static final String AD_UNIT_ID_REWARDS = "ca-app-pub-3940256099942544/5224354917";
    public static final String Flurry_APIKEY = "BIRTHDAYWISHES_FLURRY_KEY";

    public static EventAnalytics eventAnalytics;
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        eventAnalytics = new EventAnalytics(this);
        appOpenManager = new AppOpenManager(this);
    }
}
