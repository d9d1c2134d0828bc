// Stand-in for Google UMP's consent state, com.google.android.ump.ConsentInformation.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class ConsentInformation {
    private static final String KEY_OBTAINED = "consent_obtained";

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.ump", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        Log.d("UMP", "requestConsentInfoUpdate status=" + getConsentStatus());
        // Succeeds at once on the calling thread and never calls onFailure, while UMP makes a
        // network request and answers later.
        onSuccess.onConsentInfoUpdateSuccess();
    }

    /** REQUIRED until a form has been answered, then OBTAINED. */
    public int getConsentStatus() {
        // Never NOT_REQUIRED here, whatever the device's region.
        return preferences.getBoolean(KEY_OBTAINED, false) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public void reset() {
        Log.d("UMP", "reset");
        preferences.edit().remove(KEY_OBTAINED).apply();
    }

    void setObtained() {
        preferences.edit().putBoolean(KEY_OBTAINED, true).apply();
    }

    public static final class ConsentStatus {
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
