package pellevan.saykit.core;

/**
 * Services the consent manager resets, revokes and grants consent through.
 */
public interface ConsentProvider {
    GoogleConsentController getGoogleConsent();

    ConsentStorage getConsentStorage();

    EventTracker getEventTracker();

    /**
     * The granted or revoked answer is passed on to ad mediation through this.
     */
    MediationConsent getConsentMediation();

    UnityConsentController getUnityConsentController();
}
