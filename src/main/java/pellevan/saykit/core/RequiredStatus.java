/*
 * Singleton status whose equals matches any RequiredStatus; toString returns Required.
 */
package pellevan.saykit.core;

public final class RequiredStatus {
    public static final RequiredStatus INSTANCE = new RequiredStatus();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof RequiredStatus);
    }

    public int hashCode() {
        return 624580888;
    }

    public String toString() {
        return "Required";
    }
}
