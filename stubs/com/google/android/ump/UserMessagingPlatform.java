// Stand-in for the User Messaging Platform: the consent form "shown" records consent as OBTAINED; forms dismiss later on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    /** Times the privacy options form was shown. */
    public static int privacyFormsShown;

    public static ConsentInformation getConsentInformation(Context c) { return new ConsentInformation(c); }

    public static void loadAndShowConsentFormIfRequired(Activity a, ConsentForm.OnConsentFormDismissedListener l) {
        ConsentInformation info = getConsentInformation(a);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info.getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED)
                info.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
            l.onConsentFormDismissed(null);
        });
    }

    public static void showPrivacyOptionsForm(Activity a, ConsentForm.OnConsentFormDismissedListener l) {
        new Handler(Looper.getMainLooper()).post(() -> {
            privacyFormsShown++;
            l.onConsentFormDismissed(null);
        });
    }
}
