/*
 * Shows the holder's consent form through the given GoogleConsentPopup.
 */
package pellevan.saykit.core

internal class ShowFormLambda(
    private val owner: GoogleConsentPopup,
    private val dialog: ConsentFormHolder,
) {
    suspend fun show() = owner.showConsentForm(dialog.consentForm)
}
