/*
 * Groups what the consent popup flow needs: logging, events, ads, popup state, the Google consent
 * popup and a duration source.
 */
package pellevan.saykit.core;

import pellevan.shared.platform.CurrentDuration;

public interface ConsentPopupServices {
    Logger getLogger();
    EventTracker getEvents();
    AdComponent getAdComponent();
    ConsentPopupState getConsentPopupState();
    GoogleConsentPopup getGoogleConsentPopup();
    CurrentDuration getCurrentDuration();
}
