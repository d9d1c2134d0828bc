package pellevan.saykit.core;

/**
 * Singleton outcome; equality depends on type only.
 */
public final class RewardedIsNull implements AdOutcome {
    public static final RewardedIsNull INSTANCE = new RewardedIsNull();
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RewardedIsNull)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return -454996981;
    }
    @Override public String toString() {
        return "RewardedIsNull";
    }
}
