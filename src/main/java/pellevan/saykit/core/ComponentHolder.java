/*
 * Groups the state store, event tracker and component marker that one consumer needs.
 */
package pellevan.saykit.core;

public interface ComponentHolder {
    StateStore getStateStore();
    EventTracker getEvents();
    ComponentMarker getComponentMarker();
}
