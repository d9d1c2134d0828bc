package pellevan.saykit.core;

/**
 * What the own consent dialog's controller shows the dialog with: its texts, the privacy page
 * opener, logging and events.
 */
public interface ConsentController {
    Logger getLogger();

    EventTracker getEvents();

    UnityConsentPopup getConsentPopup();

    Localizer getLocalizer();

    /**
     * Opens the privacy page in a Chrome custom tab.
     */
    ChromeTabsLauncher getChromeTabsLauncher();
}
