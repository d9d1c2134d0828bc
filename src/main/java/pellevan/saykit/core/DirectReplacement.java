package pellevan.saykit.core;

public final class LiveUpdateReplace implements AdOutcome {
    /**
     * Singleton outcome; equality depends on type only.
     */
    public static final LiveUpdateReplace INSTANCE = new LiveUpdateReplace();
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LiveUpdateReplace)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return -1385784301;
    }
    @Override public String toString() {
        return "LiveUpdateReplace";
    }
}
