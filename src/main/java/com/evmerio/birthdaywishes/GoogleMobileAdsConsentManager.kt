package com.evmerio.birthdaywishes

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/** Manages Google Mobile Ads SDK consent request using the User Messaging Platform SDK.  */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    /**
     * ConsentInformation is obtained from the context, and every property below reads its current
     * cached state on each access.
     */
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)
    /** Check if ads can be requested.  */
    val canRequestAds: Boolean
        public get() { return consentInformation.canRequestAds() }

    val isPrivacyOptionRequiredLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Holds the status read at construction and is refreshed only after the form flow finishes, so
     * the error path reports this last known value.
     */
    val consentStatus = MutableLiveData(consentInformation.getConsentStatus())
    /** Check if a privacy options entry point is required.  */
    val isPrivacyOptionsRequired: Boolean
        get() =  consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * Interface definition for a callback to be invoked when consent gathering is complete.
     */
    fun interface OnConsentGatheringCompleteListener {
        /**
         * Method invoked when consent gathering is complete.
         *
         * @param error The consent gathering error. `null` if consent was gathered
         * successfully.
         */
        fun consentGatheringComplete(error: FormError?, consentStatusInfo: Int?)
    }

    /** Helper method to call the UMP SDK methods to request consent information and load/show a
     * consent form if necessary.  */
    fun gatherConsent(
        activity: Activity,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {
        // For testing purposes, you can force a DebugGeography of EEA or NOT_EEA.
        val debugSettings =
            ConsentDebugSettings.Builder(activity)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId("A29FA15BEE5B32E11170D8A60103B2FE")
            .build()

        // Create a ConsentRequestParameters object.
        val params =
            ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
        // The form step runs only after the info update succeeds, so it decides with fresh
        // requirements; on failure the form is skipped and the listener still fires once.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity,
                    ConsentForm.OnConsentFormDismissedListener { loadAndShowError ->
                        // Consent has been gathered or not needed.
                        consentStatus.setValue(consentInformation.getConsentStatus())
                        // The status is refreshed before the listener runs, so the listener sees
                        // the post-form value even when loadAndShowError is non-null.
                        onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError, consentStatus.getValue())
                        Log.i("UMP-SDK", "consent status " + consentStatus.getValue())
                    }
                )
            },
            { requestConsentError ->
                onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError, consentStatus.getValue())
            })
    }

    /** Helper method to call the UMP SDK method to show the privacy options form.  */
    fun showPrivacyOptionsForm(
        activity: Activity, onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    companion object {
        /**
         * Volatile plus the second null check inside synchronized means only one manager is built,
         * even when threads race on the first call.
         */
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null
        fun getInstance(context: Context): GoogleMobileAdsConsentManager {
            return instance ?: synchronized(this) {
                // Only the first caller's context builds the manager; contexts passed on later
                // calls are ignored.
                instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
            }
        }
    }
}
