/*
 * Singleton state whose equals accepts any UnknownState; toString returns Unknown.
 */
package pellevan.saykit.core;

public final class UnknownState {
    public static final UnknownState INSTANCE = new UnknownState();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof UnknownState);
    }

    public int hashCode() {
        return -667653199;
    }

    public String toString() {
        return "Unknown";
    }
}
