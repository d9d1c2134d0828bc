/*
 * Memberless SinkMarker implementation, structurally identical to NullSink.
 */
package pellevan.saypromo.internal;

public final class NullTarget implements SinkMarker {
}
