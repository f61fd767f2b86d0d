// Stand-in for Flurry analytics: logged events are kept in memory, newest last, instead of being sent.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {
    /** Events logged, as "name" or "name {key=value, ...}". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public static boolean sessionActive;

    public static void onStartSession(Context c) { sessionActive = true; }

    public static void onEndSession(Context c) { sessionActive = false; }

    public static void logEvent(String name) { events.add(name); }

    public static void logEvent(String name, Map<String, String> params) { events.add(name + " " + new TreeMap<>(params)); }

    public static class Builder {
        /** Nothing is sent, so the API key is not needed. */
        public void build(Context c, String apiKey) {}
    }
}
