/*
 * Marker interface with no members, implemented by NullSink and NullTarget.
 */
package pellevan.saypromo.internal;

public interface SinkMarker {
}
