package pellevan.saypromo.internal;

/**
 * Marker interface for tracker types.
 */
public interface TrackerType {
}
