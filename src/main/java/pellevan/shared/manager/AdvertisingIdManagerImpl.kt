package pellevan.shared.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import pellevan.shared.platform.AdvertisingClient

class AdvertisingIdManagerImpl(
    private val dependencies: AdvertisingIdManager.Dependencies,
) : AdvertisingIdManager, AdvertisingIdManager.Dependencies by dependencies {
    /**
     * Held across the whole read, so concurrent first callers wait instead of each asking Play
     * services.
     */
    private val mutex = Mutex()
    /**
     * Null until the first read ends; after that it is the id or the empty string and never null
     * again.
     */
    private var value: String? = null

    override suspend fun getOrLoad(): String = mutex.withLock {
        // The client blocks on Google Play services, so it is read on the IO dispatcher, and only
        // by the first caller; a failed read is kept as the empty string too.
        value ?: (withContext(Dispatchers.IO) { advertisingClient.getAdvertisingId() } ?: "").also { value = it }
    }
}
