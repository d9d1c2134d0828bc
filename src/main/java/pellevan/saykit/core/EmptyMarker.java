/*
 * Marker interface with no members; implementers such as EmptyComponent only tag their type with
 * it.
 */
package pellevan.saykit.core;

public interface EmptyMarker {
}
