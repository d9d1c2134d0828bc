package pellevan.shared.common

import android.content.Context

/**
 * The host app's package name and version, as its package manager gives them.
 */
interface AppInfo {
    val packageName: String

    val version: Version

    interface Version {
        /** The versionName, for example "1.4.2". */
        val name: String

        /** The versionCode. */
        val code: Int
    }

    /**
     * The Context whose package manager the name and version are read from.
     */
    interface Dependencies {
        val context: Context
    }
}
