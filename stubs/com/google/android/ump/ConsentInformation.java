// Stand-in for the User Messaging Platform's ConsentInformation: consent status and privacy-options requirement, kept in SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public interface ConsentStatus {
        int UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    /** What the consent server answers for this device's region on the next update: privacy options required or not. */
    public static boolean regionRequiresPrivacyOptions = false;
    private final SharedPreferences prefs;

    ConsentInformation(Context c) {
        prefs = c.getApplicationContext().getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public int getConsentStatus() { return prefs.getInt("status", ConsentStatus.UNKNOWN); }

    void setConsentStatus(int status) { prefs.edit().putInt("status", status).apply(); }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.valueOf(prefs.getString("privacy", "UNKNOWN"));
    }

    public boolean canRequestAds() {
        int s = getConsentStatus();
        return s == ConsentStatus.OBTAINED || s == ConsentStatus.NOT_REQUIRED;
    }

    /** Succeeds later on the main looper; consent not yet asked becomes REQUIRED. */
    public void requestConsentInfoUpdate(Activity a, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences.Editor e = prefs.edit().putString("privacy", (regionRequiresPrivacyOptions
                    ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED).name());
            if (getConsentStatus() == ConsentStatus.UNKNOWN) e.putInt("status", ConsentStatus.REQUIRED);
            e.apply();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }
}
