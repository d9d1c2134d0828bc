package pellevan.saykit.core

import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class ConsentFormLoader(val owner: GoogleConsentPopup) {
    suspend fun loadForm(): FormResult =
        suspendCancellableCoroutine { continuation ->
            UserMessagingPlatform.loadConsentForm(owner.context, { form ->
                continuation.resume(FormSuccess(ConsentFormHolder(form)))
            }, { error ->
                // Load errors resume with the error instead of throwing, so callers must handle a
                // missing form.
                continuation.resume(ErrorResult(ConsentFormError(error)))
            })
        }
}
