/*
 * Stateless singleton marking one kind of rewarded replacement. All instances compare equal and
 * share a fixed hash, so comparing by value and by identity agree.
 */
package pellevan.saykit.core;

public final class ForcedReplacement implements RewardedReplacement {
    public static final ForcedReplacement INSTANCE = new ForcedReplacement();
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ForcedReplacement)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return -454996981;
    }
    @Override public String toString() {
        return "ForcedReplacement";
    }
}
