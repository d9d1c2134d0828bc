package pellevan.saykit.core

import pellevan.shared.platform.CurrentDuration

/**
 * What the Google consent controller shows the UMP form with.
 */
internal interface ConsentDependencies {
    val remoteConfigManager: AdsConfigProvider
    val settingsStore: LoaderPopupApi
    val consentClient: GoogleConsentPopup
    val analytics: EventLogger
    val logger: Logger
    /**
     * Time source from the shared platform module.
     */
    val currentDuration: CurrentDuration
}
