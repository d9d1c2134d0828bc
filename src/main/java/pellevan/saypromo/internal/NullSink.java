/*
 * Memberless SinkMarker implementation; NullTarget is structurally identical.
 */
package pellevan.saypromo.internal;

public final class NullSink implements SinkMarker {
}
