/*
 * Reads the advertising id with AdvertisingIdClient, using the context its dependencies give, and
 * turns any failure into null. It also serves as its own Dependencies by forwarding getContext.
 */
package pellevan.shared.platform;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdvertisingClientImpl implements AdvertisingClient, AdvertisingClient.Dependencies {
    public final AdvertisingClient.Dependencies dependencies;

    public AdvertisingClientImpl(AdvertisingClient.Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public Context getContext() {
        return this.dependencies.getContext();
    }

    @Override
    public String getAdvertisingId() {
        try {
            // Fails where Play services are missing, out of date or cannot be reached.
            return AdvertisingIdClient.getAdvertisingIdInfo(this.dependencies.getContext()).getId();
        } catch (Throwable e) {
            // Catching Throwable also covers errors, not just exceptions, so callers get an id or
            // null and nothing is thrown.
            return null;
        }
    }
}
