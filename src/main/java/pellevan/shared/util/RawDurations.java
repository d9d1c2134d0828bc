package pellevan.shared.util;

/**
 * A Kotlin Duration is a raw long on the JVM, and the Java members of the shared interfaces
 * (getRawValue, getRawDiff, formatRaw) pass it so. Kotlin cannot name that long;
 * these turn it into a Duration and back, through Java, where the two are one type.
 */
public final class RawDurations {
    /**
     * Static helpers only.
     */
    private RawDurations() {
    }

    /** The Duration, boxed: Kotlin casts it to Duration. */
    public static Object toDuration(long raw) {
        // From Java the raw long fills box's Duration parameter, and box returns it boxed.
        return KotlinValues.box(raw);
    }

    /** The raw long of a boxed Duration. */
    public static long fromDuration(Object duration) {
        // Throws ClassCastException for any object that is not a boxed Duration.
        return KotlinValues.unbox(duration);
    }
}
