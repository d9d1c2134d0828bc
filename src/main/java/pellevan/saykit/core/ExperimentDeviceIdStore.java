/*
 * Keeps the experiment device id in memory, loaded from PremiumState at construction, and writes
 * each change through to PremiumState's stored value.
 */
package pellevan.saykit.core;

public final class ExperimentDeviceIdStore implements ExperimentDeviceIdProvider, PreferenceServices {
    public final PreferenceServices delegate;

    public String experimentDeviceId;

    public ExperimentDeviceIdStore(RootComponent delegate) {
        this.delegate = delegate;
        // The cast requires the root's preference provider to be a PremiumState; with any other
        // type, construction fails.
        experimentDeviceId = ((PremiumState) getPreferenceProvider()).getExperimentDeviceId();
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

    /** The id the game sets; blank clears it. */
    public void set(String value) {
        // Null becomes an empty string here, so ExperimentDeviceIdUpdate never receives null.
        new ExperimentDeviceIdUpdate(value == null ? "" : value).invoke();
    }

    /** Keeps the id and stores it in PremiumState. */
    public void update(String value) {
        experimentDeviceId = value;
        ((PremiumState) getPreferenceProvider()).setExperimentDeviceId(value);
    }
}
