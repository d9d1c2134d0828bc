/*
 * Groups getters for the event tracker and the RamInfoProvider.
 */
package pellevan.saykit.core;

public interface SystemComponents {
    EventTracker getEvents();
    RamInfoProvider getSystemInfoProvider();
}
