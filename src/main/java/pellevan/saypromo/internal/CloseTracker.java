/*
 * Memberless TrackerMarker singleton shared through INSTANCE; it carries no data.
 */
package pellevan.saypromo.internal;

public final class CloseTracker implements TrackerMarker {
    public static final CloseTracker INSTANCE = new CloseTracker();
}
