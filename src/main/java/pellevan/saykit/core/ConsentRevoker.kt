package pellevan.saykit.core

class ConsentRevoker(private val consentManager: ConsentManager) {
    suspend fun revoke() {
        ServiceLocator.logger.value.debug("[ConsentManager][revoke]")
        // Acts only with a server config, published consent settings and a recorded GDPR
        // timestamp; otherwise nothing changes.
        if (RemoteConfigManager.hasServerConfig &&
            consentManager.sdkRuntime.published && consentManager.sdkRuntime.gdprTimestamp > 0) {
            // Google consent enabled resets; otherwise consent is revoked.
            if (consentManager.sdkRuntime.googleConsentEnabled) {
                consentManager.resetAllConsent()
            } else {
                consentManager.revokeAllConsent()
            }
        }
    }
}
