/*
 * Relays lifecycle events to the AppOpenManager it wraps, calling its onStart only for ON_START.
 */
package com.evmerio.birthdaywishes;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger;
        if (logger != null) {
            hasLogger = true;
        } else {
            hasLogger = false;
        }
        // The ON_ANY pass is skipped, so onStart runs only on the specific ON_START dispatch;
        // other events do nothing.
        if (!onAny && event == Lifecycle.Event.ON_START) {
            // With no logger the call runs directly; with one, the logger must approve this named
            // call first.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.mReceiver.onStart();
            }
        }
    }
}
