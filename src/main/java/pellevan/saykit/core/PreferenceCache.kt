/*
 * Keeps an in-memory copy of the player prefs, loaded once when the object initializes, and serves
 * every read from that copy. Each put updates the map immediately under the object lock, then
 * launches the disk write on an IO dispatcher limited to one coroutine at a time.
 */
package pellevan.saykit.core

import kotlinx.coroutines.launch

internal object PreferenceCache {
    /** Some callers reach the object under this name. */
    @JvmField
    val instance = this

    /** The game's player prefs file, which holds the SAYKIT_ keys. */
    val preference = ServiceLocator.context.value
        .getSharedPreferences(ServiceLocator.prefsConfigLazy.value.playerPrefsName, 0)
    private val storageScope get() = ServiceLocator.ioCoroutineScopeLazy.value

    val dispatcher = ServiceLocator.coroutineDispatchersLazy.value.getIoDispatcher().limitedParallelism(1)
    /**
     * The map is snapshotted once. Writes to the prefs file that bypass this object later are not
     * seen here.
     */
    val cache = preference.all.toMutableMap()

    @Synchronized
    fun putString(key: String, value: String) {
        cache[key] = value
        storageScope.launch(dispatcher) {
            preference.edit().putString(key, value).apply()
        }
    }

    @Synchronized
    fun getString(key: String): String {
        // A missing key gives an empty string. A key holding a non-String value throws
        // ClassCastException.
        return cache[key] as String? ?: ""
    }

    @Synchronized
    fun putInt(key: String, value: Int) {
        cache[key] = value
        storageScope.launch(dispatcher) {
            preference.edit().putInt(key, value).apply()
        }
    }

    @Synchronized
    fun putFloat(key: String, value: Float) {
        cache[key] = value
        storageScope.launch(dispatcher) {
            preference.edit().putFloat(key, value).apply()
        }
    }

    @Synchronized
    fun getInt(key: String): Int {
        // A missing key gives 0, and a key holding a non-Int value throws.
        return cache[key] as Int? ?: 0
    }
}
