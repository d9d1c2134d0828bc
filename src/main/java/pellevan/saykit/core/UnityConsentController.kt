package pellevan.saykit.core

class UnityConsentController(
    delegate: Dependencies
) : ConsentController by delegate {

    /**
     * Logs and tracks the consent prompt first, then shows the popup with localized texts and
     * suspends until its result flow completes.
     */
    suspend fun show() {
        logger.log("[UnityConsentController][show]")
        eventTracker.track(
            "gdpr_show_consent",
            data = "old"
        )
        val popup = consentPopup
        val dialog = Localizer.getLocalizedText(localizedStrings, "gdpr_popup_title")
        val description = Localizer.getLocalizedText(localizedStrings, "gdpr_popup_text_top")
        val buttonAccept = Localizer.getLocalizedText(localizedStrings, "gdpr_popup_button_accept")
        val buttonOk = Localizer.getLocalizedText(localizedStrings, "gdpr_popup_button_ok")
        val privacy = Localizer.getLocalizedText(localizedStrings, "gdpr_popup_text_bottom")

        // Display the dialog
        val title = dialog
        val flow = popup.show(title, description, buttonAccept, buttonOk, privacy)
        // Each result the popup emits is handled by ConsentResultCollector, which is given this
        // controller.
        flow.collect(ConsentResultCollector(this))
    }
}
