/*
 * Groups the logger, event tracker and preference provider that one consumer needs.
 */
package pellevan.saykit.core;

public interface CoreServices {
    Logger getLogger();
    EventTracker getEvents();
    PreferenceProvider getPreferenceProvider();
}
