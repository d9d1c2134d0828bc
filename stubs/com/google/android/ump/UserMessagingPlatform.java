// Stand-in for Google's User Messaging Platform (UMP) entry point, com.google.android.ump.UserMessagingPlatform.
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    /** One ConsentInformation per app, its state kept in the app's SharedPreferences. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation(context.getApplicationContext());
        }
        return consentInformation;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        // Succeeds at once on the calling thread with a new form and never calls onFailure, while
        // UMP downloads the form first.
        onSuccess.onConsentFormLoadSuccess(new ConsentForm(getConsentInformation(context)));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
