/*
 * Resumes the stored continuation when a UMP consent info update succeeds.
 */
package pellevan.saykit.core;

import com.google.android.ump.ConsentInformation;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final CancellableContinuation owner;

    public ConsentInfoSuccessListener(CancellableContinuationImpl cancellableContinuationImpl) {
        this.owner = cancellableContinuationImpl;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // The success callback carries no value, so null is the success result, whereas the
        // failure listener passes a FormError.
        ContinuationUtils.resumeIfActive(this.owner, null);
    }
}
