/*
 * Sends each app event to both Firebase Analytics and Flurry. The constructor stores the Firebase
 * instance in a static field and starts Flurry, so it must run before trackEvent is called on any
 * instance.
 */
package com.evmerio.birthdaywishes;

import android.content.Context;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class EventAnalytics {
    private static FirebaseAnalytics mFirebaseAnalytics;

    EventAnalytics(Context context) {
        /*Firebase Analytics init*/
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        /*Flurry Analytics init*/
        new FlurryAgent.Builder().build(context, MyApplication.Flurry_APIKEY);
    }

    /**
     * With a null filterkey, the bare event name is logged to both services. Otherwise the single
     * key/value pair goes to Flurry as a map and to Firebase as a Bundle string parameter. Only
     * filterkey is checked, so a null filtervalue is still sent.
     */
    public void trackEvent(String eventName, String filterkey, String filtervalue, boolean fire, boolean flurry) {
        /*Track Flurry and Firebase Event*/
        if (filterkey == null) {
            FlurryAgent.logEvent(eventName);
            mFirebaseAnalytics.logEvent(eventName, null);
        } else {
            HashMap<String, String> filter = new HashMap<>();
            filter.put(filterkey, filtervalue);
            FlurryAgent.logEvent(eventName, filter);
            Bundle bundle = new Bundle();
            bundle.putString(filterkey, filtervalue);
            /*Track Firebase Filter Event*/
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }
}
