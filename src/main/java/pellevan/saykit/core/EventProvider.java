/*
 * Exposes the EventTracker. SourceHolder implements it by forwarding to GlobalComponents.
 */
package pellevan.saykit.core;

public interface EventProvider {
    EventTracker getEvents();
}
