package pellevan.saykit.core;

/**
 * App-layer decorator: exposes the config.
 * Reads the flag once on construction and starts monitoring.
 */
public final class ConfigDelegate implements ConfigHolder {
    public final ConfigHolder delegate;
    public final boolean firstStart;

    public ConfigDelegate(ComponentGraph delegate) {
        this.delegate = delegate;
        // The first-start flag is captured once, then cleared in storage for later starts.
        this.firstStart = ((PremiumState) getConfig()).isFirstStart();
        ((PremiumState) getConfig()).clearFirstStart();
    }

    @Override
    public PreferenceProvider getConfig() {
        return delegate.getConfig();
    }
}
