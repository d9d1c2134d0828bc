package pellevan.saykit.core

/**
 * The consent part of the remote runtime config: published while status is 1, the GDPR timestamp
 * from which saved answers are outdated, and whether Google's form replaces the own dialog.
 */
class ConsentSettings(runtime: RuntimeConfig) {
    /**
     * Any status other than 1, including 0, means the consent settings are not published.
     */
    val published = runtime.status == 1
    val gdprTimestamp = runtime.gdpr_applicable
    /**
     * Only 1 selects Google's form; any other value keeps the own dialog.
     */
    val googleConsentEnabled = runtime.consent_ui_admob == 1
}
