/*
 * Memberless TrackerMarker singleton shared through INSTANCE; it carries no data.
 */
package pellevan.saypromo.internal;

public final class UrlTracker implements TrackerMarker {
    public static final UrlTracker INSTANCE = new UrlTracker();
}
