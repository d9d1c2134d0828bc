/*
 * Holds the advertising id, starting from the value cached on ids, or "" when none is cached;
 * loadAdvertisingId replaces it with the loaded value and caches that value too.
 */
package pellevan.saykit.core

internal class AdvertisingIdStore(host: ComponentContainer) : Marker4, AdvertisingComponents by host {

    var advertisingId: String = (ids as PremiumState).advertisingId ?: ""
        private set

    suspend fun loadAdvertisingId() {
        val value = advertisingIdManager.getOrLoad()
        logger.log("[AdvertisingId] value=$value")
        (ids as PremiumState).setAdvertisingId(value)
        advertisingId = value
    }

}
