/*
 * Memberless TrackerMarker singleton shared through INSTANCE; it carries no data.
 */
package pellevan.saypromo.internal;

public final class ClickTracker implements TrackerMarker {
    public static final ClickTracker INSTANCE = new ClickTracker();
}
