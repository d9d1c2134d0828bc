package pellevan.shared.util

import android.app.Activity

import pellevan.shared.support.ActivityHolder

/**
 * The game's activity, from initSharedModule on. The catalogue opens from it when its caller has
 * only the application context.
 */
internal var sharedActivity: ActivityHolder? = null

fun Activity.initSharedModule() {
    // Each call replaces the holder, so the activity that called last is the one kept.
    sharedActivity = ActivityHolder(this)
}
