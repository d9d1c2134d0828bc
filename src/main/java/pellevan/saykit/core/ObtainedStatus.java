/*
 * Singleton status whose equals accepts any ObtainedStatus; toString returns Obtained.
 */
package pellevan.saykit.core;

public final class ObtainedStatus {
    public static final ObtainedStatus INSTANCE = new ObtainedStatus();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof ObtainedStatus);
    }

    public int hashCode() {
        return 1390986621;
    }

    public String toString() {
        return "Obtained";
    }
}
