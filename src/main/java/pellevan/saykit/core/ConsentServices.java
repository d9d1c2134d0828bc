/*
 * Groups the Unity and Google consent controllers, mediation consent, consent storage, logging,
 * events and ads.
 */
package pellevan.saykit.core;

public interface ConsentServices {
    UnityConsentController getUnityConsentController();
    MediationConsent getMediationConsent();
    Logger getLogger();
    EventTracker getEvents();
    AdComponent getAdComponent();
    GoogleConsentController getGoogleConsentController();
    ConsentStorage getConsentStorage();
}
