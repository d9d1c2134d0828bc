/*
 * Declares access to a preference provider, the current duration and a logger.
 */
package pellevan.saykit.core;

import pellevan.shared.platform.CurrentDuration;

public interface ClockSource {

    PreferenceProvider getTimeSource();

    CurrentDuration getCurrentDuration();

    Logger getLogger();

}
