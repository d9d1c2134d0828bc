/*
 * Implements DbSource by forwarding the logger, prefs config, placement marker and event tracker
 * to the app component it wraps.
 */
package pellevan.saykit.core;

public final class DbDelegate implements DbSource {

    public final DbSource delegate;

    /**
     * An AppComponent2 is stored as a DbSource, so that component type must implement DbSource.
     */
    public DbDelegate(AppComponent2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Logger getLogger() {
        return delegate.getLogger();
    }

    @Override
    public PrefsConfig getPrefsConfig() {
        return delegate.getPrefsConfig();
    }

    @Override
    public PlacementMarker getPlacementMarker() {
        return delegate.getPlacementMarker();
    }

    @Override
    public EventTracker getEvents() {
        return delegate.getEvents();
    }
}
