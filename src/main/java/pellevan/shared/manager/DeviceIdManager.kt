package pellevan.shared.manager

import pellevan.shared.common.Md5Generator
import pellevan.shared.platform.SettingsProperty

/**
 * The device id: the MD5 of the Android id unless the host sets another.
 */
interface DeviceIdManager {
    var value: String

    interface Dependencies {
        val md5Generator: Md5Generator

        val settingsProperty: SettingsProperty
    }
}

/**
 * Private so only lock() hands it out; every access to cachedValue must synchronize on it.
 */
private val lock = Any()

/** Guards [cachedValue]; one for the process, so every DeviceIdManager shares the value. */
fun lock(): Any = lock

/** The device id once read or set; null until then. */
var cachedValue: String? = null
