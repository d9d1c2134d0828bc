package pellevan.shared.platform

import android.content.Context

/**
 * Reads a value of the system's secure settings, such as android_id.
 */
interface SettingsProperty {
    /** The trimmed value, or null when it is missing, blank or cannot be read. */
    fun get(name: String): String?

    interface Dependencies {
        // The context the settings are read through.
        val context: Context
    }
}
