package pellevan.saykit.core

import androidx.core.content.edit
import kotlinx.coroutines.launch

internal object PreferenceCache {
    private val dispatcher = componentHolder.ioDispatcher.limitedParallelism(1)
    /**
     * Snapshot of all preferences taken once; reads are served from this map, not from disk.
     */
    private val cache = preference.all.toMutableMap()

    @Synchronized
    fun putString(key: String, value: String) {
        cache[key] = value
        // The write runs on a single-thread dispatcher, so writes reach preferences in call order
        // while the cache updates at once.
        storageScope.launch(dispatcher) {
            preference.edit { putString(key, value) }
        }
    }

    @Synchronized
    fun getString(key: String): String {
        // Missing keys read as an empty string; getInt likewise returns 0.
        return cache[key] as String? ?: ""
    }

    @Synchronized
    fun putInt(key: String, value: Int) {
        cache[key] = value
        storageScope.launch(dispatcher) {
            preference.edit { putInt(key, value) }
        }
    }

    @Synchronized
    fun getInt(key: String): Int {
        return cache[key] as Int? ?: 0
    }
}
