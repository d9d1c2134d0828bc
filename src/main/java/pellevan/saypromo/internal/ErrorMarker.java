package pellevan.saypromo.internal;

/**
 * Marker interface for error trackers.
 */
public interface ErrorMarker {
}
