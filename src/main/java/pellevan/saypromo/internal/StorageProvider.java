/*
 * Exposes a CacheMarker storage and StorageSettings, declaring getters only.
 */
package pellevan.saypromo.internal;

public interface StorageProvider {

    CacheMarker getStorage();

    StorageSettings getSettings();
}
