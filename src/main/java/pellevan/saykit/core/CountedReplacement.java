package pellevan.saykit.core;

public final class InterstitialWins implements AdOutcome {
    /**
     * Singleton; all instances compare equal and share one fixed hash.
     */
    public static final InterstitialWins INSTANCE = new InterstitialWins();
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InterstitialWins)) {
            return false;
        }
        return true;
    }
    @Override public int hashCode() {
        return -242657553;
    }
    @Override public String toString() {
        return "InterstitialWins";
    }
}
