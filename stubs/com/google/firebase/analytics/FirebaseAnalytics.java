// Stand-in for Firebase Analytics: logged events are kept in memory, newest last, instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FirebaseAnalytics {
    /** Events logged, as "name" or "name {key=value, ...}". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private static FirebaseAnalytics instance;
    private volatile boolean enabled = true;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context c) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean on) { enabled = on; }

    public void logEvent(String name, Bundle params) {
        if (!enabled) return;
        if (params == null) { events.add(name); return; }
        Map<String, Object> m = new TreeMap<>();
        for (String k : params.keySet()) m.put(k, params.get(k));
        events.add(name + " " + m);
    }
}
