/*
 * Bridges the consent-form load failure callback into a coroutine: the FormError is wrapped in
 * ConsentFormError, then in ErrorResult, and the waiting continuation is resumed through
 * ContinuationUtils.resumeIfActive.
 */
package pellevan.saykit.core;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class ConsentFormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final CancellableContinuation continuation;

    public ConsentFormLoadFailureListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        ContinuationUtils.resumeIfActive(continuation, new ErrorResult(new ConsentFormError(formError)));
    }
}
