/*
 * Builds the HTTPS URL used to fetch config. The app key comes from the AppConfig reached through
 * the dependency graph and is placed in the path, and a random query parameter is added to each
 * URL.
 */
package pellevan.saykit.core;

import kotlin.random.Random;

import okhttp3.HttpUrl;

import pellevan.shared.util.AnyKt;

public final class ConfigUrlProvider implements ConfigComponent {
    public final ConfigComponent delegate;

    public ConfigUrlProvider(DependencyGraph delegate) {
        this.delegate = delegate;
    }

    @Override
    public PlatformInfo getPlatformInfo() {
        return this.delegate.getPlatformInfo();
    }

    @Override
    public AppConfig getAppConfig() {
        return this.delegate.getAppConfig();
    }

    public final HttpUrl buildConfigUrl() {
        // addPathSegment percent-encodes the app key, so a slash or space inside it stays within
        // one segment instead of creating new ones.
        HttpUrl.Builder builder = new HttpUrl.Builder().scheme("https").host("app.example").addPathSegment("config").addPathSegment(getAppConfig().appKey);
        getPlatformInfo();
        // Adds a random nine-digit value in [100000000, 900000000) as the "_" parameter, for
        // example .../config/KEY?_=123456789, so repeated calls usually produce different URLs.
        return builder.addQueryParameter("_", AnyKt.getAsString(Random.Default.nextInt(100000000, 900000000))).build();
    }
}
