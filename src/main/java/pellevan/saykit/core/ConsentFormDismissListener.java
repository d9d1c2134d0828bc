/*
 * Turns the UMP consent form dismissal callback into a coroutine resume, so the awaiting code
 * receives the FormError given on dismissal.
 */
package pellevan.saykit.core;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final CancellableContinuation owner;

    public ConsentFormDismissListener(CancellableContinuationImpl cancellableContinuationImpl) {
        this.owner = cancellableContinuationImpl;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // In the UMP API this FormError is null when dismissal had no error, so the awaiting code
        // must accept a null result.
        ContinuationUtils.resumeIfActive(this.owner, formError);
    }
}
