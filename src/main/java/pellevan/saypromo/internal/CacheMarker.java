/*
 * Marker interface with no members; CachePreferences is one implementation.
 */
package pellevan.saypromo.internal;

public interface CacheMarker {
}
