package pellevan.saypromo.internal;

/**
 * Marker interface for files an ad loads.
 */
public interface Resource {
}
