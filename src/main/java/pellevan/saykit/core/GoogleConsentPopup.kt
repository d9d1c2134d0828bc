/*
 * Wraps the UMP consent SDK in suspend calls. requestConsentUpdate refreshes consent information,
 * and showForm displays a form that has already been loaded. Both first wait for a resumed
 * activity. Each turns the SDK's callback result into a ConsentFormError, or null on success.
 * Loading the form is handed to ConsentFormLoader.
 */
package pellevan.saykit.core

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

internal class GoogleConsentPopup(host: ComponentContainer) : ContextTimerServices by host {

    val consentInformation = UserMessagingPlatform.getConsentInformation(context)

    suspend fun loadConsentForm() = ConsentFormLoader(this).loadForm()

    suspend fun requestConsentUpdate(): ConsentFormError? {
        logger.log("[GoogleConsentPopup][update]")

        // Suspends until the tracker's resumed flow holds a non-null activity, so the update
        // request always has an activity to run against.
        val activity = (adTimer as ActivityTracker).resumedFlow.filterNotNull().first()

        val parameters = ConsentRequestParameters.Builder().build()

        // The success listener resumes with null and the failure listener resumes with the
        // FormError, which merges the two callbacks into one suspend result.
        val error = suspendCancellableCoroutine<FormError?> { cont ->
            consentInformation.requestConsentInfoUpdate(
                activity,
                parameters,
                { cont.resume(null) },
                { error -> cont.resume(error) }
            )
        }

        return error?.let(::ConsentFormError)
    }

    suspend fun showForm(form: ConsentFormHolder): ConsentFormError? {
        logger.log("[GoogleConsentPopup][show] form=$form")

        // The form is shown from the main dispatcher, and this waits for its dismissal callback
        // before returning.
        val error = withContext(coroutineContexts.getMainDispatcher()) {
            showConsentForm(form.consentForm)
        }

        return error?.let(::ConsentFormError)
    }

    private suspend fun showConsentForm(form: ConsentForm): FormError? {
        val activity = (adTimer as ActivityTracker).resumedFlow.filterNotNull().first()
        return suspendCancellableCoroutine { cont ->
            form.show(activity) { error ->
                cont.resume(error)
            }
        }
    }
}
