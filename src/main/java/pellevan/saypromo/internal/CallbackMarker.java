/*
 * Marker interface with no members, implemented by NoOpCallback and NoOpListener.
 */
package pellevan.saypromo.internal;

public interface CallbackMarker {
}
