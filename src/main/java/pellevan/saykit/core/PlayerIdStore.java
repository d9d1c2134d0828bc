/*
 * Holds the player id in memory, seeded at construction from SkipPeriods. Changes are written back
 * as PremiumState's player id override, which stores them in SkipPeriods again.
 */
package pellevan.saykit.core;

public final class PlayerIdStore implements PlayerIdProvider, CoreServices {
    public final CoreServices delegate;

    public String playerId;

    public PlayerIdStore(RootComponent delegate) {
        this.delegate = delegate;
        playerId = loadPlayerId();
    }
    @Override public Logger getLogger() {
        return delegate.getLogger();
    }
    @Override public PreferenceProvider getPreferenceProvider() {
        return delegate.getPreferenceProvider();
    }
    @Override public EventTracker getEvents() {
        return delegate.getEvents();
    }
    public String loadPlayerId() {
        String value;
        // Reads under the SkipPeriods INSTANCE lock, the same lock that setPlayerIdOverride writes
        // under.
        synchronized (SkipPeriods.INSTANCE) {
            value = SkipPeriods.playerId;
        }
        delegate.getLogger().debug("[PlayerId] playerId=" + value);
        return value;
    }

    /** The id the game sets; blank clears it. */
    public void set(String value) {
        // Null becomes an empty string here, so PlayerIdUpdate never receives null.
        new PlayerIdUpdate(value == null ? "" : value).invoke();
    }

    /** Keeps the id and stores it as the player id override. */
    public void update(String value) {
        playerId = value;
        ((PremiumState) getPreferenceProvider()).setPlayerIdOverride(value);
    }
}
