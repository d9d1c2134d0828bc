/*
 * Static accessor for the shared zero-length DurationValue.
 */
package pellevan.saykit.core;

public abstract class DurationDefaults {
    public static DurationValue getZeroDuration() {
        return DurationValue.ZERO;
    }
}
