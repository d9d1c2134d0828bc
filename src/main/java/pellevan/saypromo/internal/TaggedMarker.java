/*
 * Marker interface with no members; TimedRetryPolicy uses it as its source type.
 */
package pellevan.saypromo.internal;

public interface TaggedMarker {
}
