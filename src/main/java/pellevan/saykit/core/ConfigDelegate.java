package pellevan.saykit.core;

/**
 * App-layer decorator: exposes the config.
 * Reads the flag once on construction and starts monitoring.
 */
public final class ConfigDelegate implements ConfigHolder {
    public final ConfigHolder delegate;
    public final boolean enabled;

    public ConfigDelegate(ComponentGraph delegate) {
        this.delegate = delegate;
        // The online flag is captured once; later changes to connectivity are not reflected.
        this.enabled = ((PreferenceStore) getConfig()).isOnline();
        ((PreferenceStore) getConfig()).startMonitoring();
    }

    @Override
    public PreferenceProvider getConfig() {
        return delegate.getConfig();
    }
}
