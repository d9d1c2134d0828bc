package pellevan.saykit.core;

import pellevan.shared.platform.CurrentDuration;

/**
 * Supplies the current duration, a time source and a logger to timing code.
 */
public interface DurationProvider {
    CurrentDuration getCurrentDuration();
    PreferenceProvider getTimeSource();
    Logger getLogger();
}
