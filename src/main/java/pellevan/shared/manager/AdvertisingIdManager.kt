package pellevan.shared.manager

import pellevan.shared.platform.AdvertisingClient

/**
 * The device's advertising id.
 */
interface AdvertisingIdManager {
    /** The id, read once from the [AdvertisingClient]; empty when it cannot be read. */
    suspend fun getOrLoad(): String

    /**
     * The blocking client that getOrLoad reads on its first call.
     */
    interface Dependencies {
        val advertisingClient: AdvertisingClient
    }
}
