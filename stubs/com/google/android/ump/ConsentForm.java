// Stand-in for Google UMP's consent form, com.google.android.ump.ConsentForm.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class ConsentForm {
    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    /** Showing the form counts as answering it: the status becomes OBTAINED, then the dismiss listener gets null on the main thread. */
    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        Log.d("UMP", "ConsentForm.show");
        consentInformation.setObtained();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onDismissed.onConsentFormDismissed(null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> onDismissed.onConsentFormDismissed(null));
        }
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
