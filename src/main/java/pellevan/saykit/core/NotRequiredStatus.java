/*
 * Singleton status with equality by type, so any NotRequiredStatus equals INSTANCE; toString
 * returns NotRequired.
 */
package pellevan.saykit.core;

public final class NotRequiredStatus {
    public static final NotRequiredStatus INSTANCE = new NotRequiredStatus();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof NotRequiredStatus);
    }

    public int hashCode() {
        return 753757049;
    }

    public String toString() {
        return "NotRequired";
    }
}
