/*
 * Shows consent popups and records what comes of them: each reset or revoke path clears stored
 * consent, shows a popup, then tracks and stores the grant. Collaborators such as googleConsent,
 * consentStorage and eventTracker come from the delegated dependencies. The background launches
 * set ConsentFlow.completed once their popup path returns.
 */
package pellevan.saykit.core

import kotlinx.coroutines.launch

class ConsentManager(val dependencies: SayKitDependencies) : ConsentFacade, ConsentProvider by dependencies {

    /**
     * Built again from the current remote config on every read, never cached.
     */
    val sdkRuntime: ConsentSettings get() = ConsentSettings(RemoteConfigManager.config.runtime)

    override suspend fun revokeGdprConsent() = ConsentRevoker(this).revoke()

    /**
     * The popups for a first start or an outdated answer run in the background; init waits in
     * Gdpr until ConsentFlow reports the answer.
     */
    fun showGoogleConsent() = launchConsent { resetGoogleConsent() }

    fun showConsent() = launchConsent { revokeConsentMediation() }

    private fun launchConsent(popup: suspend () -> Unit) {
        ServiceLocator.coroutineScope.value.launch {
            popup()
            // Set whether or not consent was granted; only a thrown error skips it.
            ConsentFlow.completed.value = true
        }
    }

    suspend fun resetGoogleConsent() {
        googleConsent.reset()
        // Grant is tracked and stored only when show returns true; otherwise the reset state
        // remains.
        if (googleConsent.show(false)) {
            trackGrantConsent()
            consentStorage.grantConsent()
        }
    }

    suspend fun resetAllConsent() {
        googleConsent.reset()
        eventTracker.track("gdpr_revoke_consent")
        consentStorage.revoke()
        if (googleConsent.show(true)) {
            trackGrantConsent()
            consentStorage.grantConsent()
        }
    }

    suspend fun revokeConsentMediation() {
        consentMediation.revoke()
        unityConsentController.show()
        trackGrantConsent()
        consentStorage.grantConsent()
        consentMediation.grantConsent()
    }

    suspend fun revokeAllConsent() {
        eventTracker.track("gdpr_revoke_consent")
        consentStorage.revoke()
        consentMediation.revoke()
        unityConsentController.show()
        trackGrantConsent()
        consentStorage.grantConsent()
        consentMediation.grantConsent()
    }

    fun trackGrantConsent() {
        eventTracker.track("gdpr_grant_consent")
    }
}
