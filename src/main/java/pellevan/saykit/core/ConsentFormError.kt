/*
 * Wraps a UMP FormError so its string form shows the error code and message.
 */
package pellevan.saykit.core

import com.google.android.ump.FormError

internal data class ConsentFormError(
    val formError: FormError
) {
    override fun toString(): String =
        "GoogleConsentError(code=${formError.errorCode}, message=${formError.message})"
}
