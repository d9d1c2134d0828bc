/*
 * Bridges the consent-form load success callback into a coroutine: the ConsentForm is wrapped in
 * ConsentFormHolder, then in FormSuccess, and the waiting continuation is resumed through
 * ContinuationUtils.resumeIfActive.
 */
package pellevan.saykit.core;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class ConsentFormLoadSuccessListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final CancellableContinuation continuation;

    public ConsentFormLoadSuccessListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        ContinuationUtils.resumeIfActive(continuation, new FormSuccess(new ConsentFormHolder(consentForm)));
    }
}
