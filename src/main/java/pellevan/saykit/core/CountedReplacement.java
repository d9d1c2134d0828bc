/*
 * Stateless singleton marking one kind of rewarded replacement. All instances compare equal and
 * share a fixed hash, so comparing by value and by identity agree.
 */
package pellevan.saykit.core;

public final class CountedReplacement implements RewardedReplacement {
    public static final CountedReplacement INSTANCE = new CountedReplacement();
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CountedReplacement)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return -242657553;
    }
    @Override public String toString() {
        return "CountedReplacement";
    }
}
