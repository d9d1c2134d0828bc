/*
 * Reads the app key once, at construction, from the manifest configuration that the root component
 * supplies, and keeps it for later reads.
 */
package pellevan.saykit.core;

public final class AppConfig implements ConfigProvider {
    public final ConfigProvider delegate;
    public final String appKey;

    public AppConfig(RootComponent delegate) {
        this.delegate = delegate;
        appKey = ((ManifestConfigReader) getManifestConfig()).getAppKey();
    }

    @Override public ManifestConfig getManifestConfig() {
        return delegate.getManifestConfig();
    }
}
