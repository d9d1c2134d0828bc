/*
 * Memberless TrackerMarker singleton shared through INSTANCE; it carries no data.
 */
package pellevan.saypromo.internal;

public final class EventTracker implements TrackerMarker {
    public static final EventTracker INSTANCE = new EventTracker();
}
