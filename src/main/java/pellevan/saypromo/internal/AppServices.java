/*
 * Exposes network, device, cache and database accessors, plus analytics typed as RenderMarker.
 */
package pellevan.saypromo.internal;

public interface AppServices {

    Network getNetwork();

    Device getDevice();

    Cache getCache();

    RenderMarker getAnalytics();

    Database getDatabase();
}
