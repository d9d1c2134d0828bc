/*
 * Wraps a UMP ConsentForm; its string form is a fixed label, not the form's contents.
 */
package pellevan.saykit.core

import com.google.android.ump.ConsentForm

data class ConsentFormHolder(
    val consentForm: ConsentForm
) {
    override fun toString(): String =
        "GoogleConsentForm(form=ConsentForm)"
}
