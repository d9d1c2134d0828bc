package pellevan.saypromo.internal;

/**
 * Marker interface for the key singletons.
 */
public interface KeyType {
}
