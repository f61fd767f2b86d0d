// Stand-in for IronSource mediation: no network is mediated here, so its lifecycle calls have nothing to do.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static void onResume(Activity a) {}

    public static void onPause(Activity a) {}
}
