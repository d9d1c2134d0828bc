/*
 * Marker interface with no members, shared by the click, close, event and URL tracker singletons.
 */
package pellevan.saypromo.internal;

public interface TrackerMarker {
}
