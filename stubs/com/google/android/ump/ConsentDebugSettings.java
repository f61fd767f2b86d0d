// Stand-in for the User Messaging Platform's ConsentDebugSettings (the app builds them but never passes them on).
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public interface DebugGeography {
        int DEBUG_GEOGRAPHY_EEA = 1;
    }

    private ConsentDebugSettings() {}

    public static class Builder {
        public Builder(Context c) {}

        public Builder setDebugGeography(int geography) { return this; }

        public Builder addTestDeviceHashedId(String id) { return this; }

        public ConsentDebugSettings build() { return new ConsentDebugSettings(); }
    }
}
