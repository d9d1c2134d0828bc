package pellevan.saykit.core

import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ConsentFormLoader(val owner: ConsentFormPresenter) {
    suspend fun loadForm(): ConsentForm? =
        suspendCancellableCoroutine { continuation ->
            UserMessagingPlatform.loadConsentForm(owner.host.context, { form ->
                continuation.resume(form)
            }, {
                // Load errors resume with null instead of throwing, so callers must handle a
                // missing form.
                continuation.resume(null)
            })
        }
}
