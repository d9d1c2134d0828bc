/*
 * Resumes the stored continuation with the FormError that UMP reports when a consent info update
 * fails.
 */
package pellevan.saykit.core;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final CancellableContinuation owner;

    public ConsentInfoFailureListener(CancellableContinuationImpl cancellableContinuationImpl) {
        this.owner = cancellableContinuationImpl;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        // ConsentInfoSuccessListener resumes with null instead, so a continuation shared by both
        // listeners can tell a failure by its non-null result.
        ContinuationUtils.resumeIfActive(this.owner, formError);
    }
}
