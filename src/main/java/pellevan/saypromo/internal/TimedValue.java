/*
 * An immutable pairing of a long timestamp with a Payload, both fixed at construction.
 */
package pellevan.saypromo.internal;

public final class TimedValue {
  public final long timestamp;
  public final Payload payload;

  public TimedValue(final long timestamp, final Payload payload) {
    this.timestamp = timestamp;
    this.payload = payload;
  }
}
