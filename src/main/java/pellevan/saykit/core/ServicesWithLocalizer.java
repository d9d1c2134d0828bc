/*
 * Groups the localizer, service delegate, logging, events, ads, app info and update-popup provider
 * that one consumer needs.
 */
package pellevan.saykit.core;

public interface ServicesWithLocalizer {
    Localizer getLocalizer();
    ServiceDelegate getServiceDelegate();
    Logger getLogger();
    EventTracker getEvents();
    AdComponent getAdComponent();
    AppInfoSourceDelegate getAppInfoSourceDelegate();
    AppUpdatePopupApi getUpdateInfoProvider();
}
