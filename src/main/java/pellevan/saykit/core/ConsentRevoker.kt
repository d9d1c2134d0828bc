package pellevan.saykit.core

import pellevan.saykit.SayKit

class ConsentRevoker {
    suspend fun revoke() {
        val consentManager = SayKit.consentManager as ConsentManagerImpl
        consentManager.dependencies.logger().debug("[ConsentManager][revoke]")
        // Acts only with a server config, a published container and a recorded GDPR timestamp;
        // otherwise nothing changes.
        if ((consentManager.dependencies.remoteConfig() as RemoteConfigAccessor).hasServerConfig &&
            consentManager.durableContainer().published && consentManager.durableContainer().gdprTimestamp > 0) {
            // Google consent enabled resets; otherwise consent is revoked.
            if (consentManager.durableContainer().googleConsentEnabled) {
                consentManager.resetAllConsent()
            } else {
                consentManager.revokeAllConsent()
            }
        }
    }
}
