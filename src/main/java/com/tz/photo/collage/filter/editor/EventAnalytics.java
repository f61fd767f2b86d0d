/*
 * Wraps Firebase Analytics in a static helper. The constructor stores the shared instance with
 * collection on, and trackEvent then logs events carrying at most one string parameter.
 */
package com.tz.photo.collage.filter.editor;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class EventAnalytics
{
    private static FirebaseAnalytics mFirebaseAnalytics;
    EventAnalytics(Context context)
    {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }
    /**
     * An EventAnalytics must be constructed first, as mFirebaseAnalytics is null until then. A
     * null key logs the event with no parameters.
     */
    public static void trackEvent(String event,String key,String value, boolean applyForAllEvents, boolean applyForAllParams){
        if(key == null)
            mFirebaseAnalytics.logEvent(event, null);
        else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(key, value);
            Bundle bundle = new Bundle();
            bundle.putString(key, value);
            mFirebaseAnalytics.logEvent(event,bundle);

        }
    }
}
