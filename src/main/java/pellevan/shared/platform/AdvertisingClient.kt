package pellevan.shared.platform

import android.content.Context

/**
 * Reads the advertising id from Google Play services.
 */
interface AdvertisingClient {
    /** Blocks until Play services answer; null when they cannot give the id. */
    fun getAdvertisingId(): String?

    interface Dependencies {
        // The context handed to Play services when the id is asked for.
        val context: Context
    }
}
