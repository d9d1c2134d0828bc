/*
 * Groups the logger, event tracker and preference provider needed for preference work.
 */
package pellevan.saykit.core;

public interface PreferenceServices {
    Logger getLogger();
    EventTracker getEvents();
    PreferenceProvider getPreferenceProvider();
}
