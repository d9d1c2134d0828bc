/*
 * Stateless singleton marking one kind of rewarded replacement. All instances compare equal and
 * share a fixed hash, so comparing by value and by identity agree.
 */
package pellevan.saykit.core;

public final class DirectReplacement implements RewardedReplacement {
    public static final DirectReplacement INSTANCE = new DirectReplacement();
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DirectReplacement)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return -1385784301;
    }
    @Override public String toString() {
        return "DirectReplacement";
    }
}
