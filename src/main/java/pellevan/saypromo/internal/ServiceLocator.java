/*
 * Central lookup for player and UI settings, logging, dispatchers, network, time, date formatting
 * and storage; AppComponent exposes one, and only getters are declared.
 */
package pellevan.saypromo.internal;

import pellevan.shared.common.DateTimeFormatter;
import pellevan.shared.platform.CurrentDuration;

public interface ServiceLocator {

    PlayerSettings getPlayerSettings();

    UiSettings getUiSettings();

    Logger getLogger();

    DispatcherPair getDispatchers();

    Network getNetwork();

    CurrentDuration getCurrentDuration();

    DateTimeFormatter getDateTimeFormatter();

    Storage getStorage();
}
