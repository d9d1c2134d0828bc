package pellevan.saykit.core

class UnityConsentController(
    @JvmField val delegate: ConsentController
) : ConsentController by delegate {

    /**
     * Logs and tracks the consent prompt first, then shows the popup with localized texts and
     * suspends until its result flow completes.
     */
    suspend fun show() {
        logger.log("[UnityConsentController][show]")
        events.track(
            "gdpr_show_consent",
            data = "old"
        )
        val popup = consentPopup
        val dialog = LocalizationUtils.getLocalizedText(localizer, "gdpr_popup_title")
        val description = LocalizationUtils.getLocalizedText(localizer, "gdpr_popup_text_top")
        val buttonAccept = LocalizationUtils.getLocalizedText(localizer, "gdpr_popup_button_accept")
        val buttonOk = LocalizationUtils.getLocalizedText(localizer, "gdpr_popup_button_ok")
        val privacy = LocalizationUtils.getLocalizedText(localizer, "gdpr_popup_text_bottom")

        // Display the dialog
        val title = dialog
        val flow = popup.show(title, description, buttonAccept, buttonOk, privacy)
        // Each privacy click the popup emits is handled by GdprPrivacyClickCollector, which is
        // given this controller; the flow ends when the dialog is accepted.
        flow.collect(GdprPrivacyClickCollector(this))
    }
}
