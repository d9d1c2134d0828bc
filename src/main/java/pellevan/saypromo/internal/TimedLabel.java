/*
 * Immutable pairing of a name with a timestamp whose unit the class does not fix.
 */
package pellevan.saypromo.internal;

public final class TimedLabel {

    public final long timestamp;
    public final String name;

    public TimedLabel(long timestamp, String name) {
        this.timestamp = timestamp;
        this.name = name;
    }
}
