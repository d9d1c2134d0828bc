package pellevan.saykit.core

internal class AdvertisingIdStore(host: ComponentContainer) : AdvertisingIdRepository, AdvertisingComponents by host {

    /**
     * Starts from the saved id, or an empty string if none was saved.
     */
    private var advertisingId: String = ids.savedAdvertisingId ?: ""

    suspend fun loadAdvertisingId() {
        val value = advertisingIdManager.getOrLoad()
        logger.log("[AdvertisingId] value=$value")
        // Persists before updating memory so the next start reads the loaded value.
        ids.savedAdvertisingId = value
        advertisingId = value
    }

}
