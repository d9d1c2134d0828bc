package pellevan.saykit.core

import android.app.ActivityManager
import android.content.Context
import android.os.Build

/**
 * Why the app's previous process ended, as Android recorded it.
 */
internal class ExitReasonProviderImpl(private val context: Context) {
    /**
     * The reason code (ApplicationExitInfo.REASON_*) of the last recorded exit, as a string; null
     * before Android 11 or when none is recorded.
     */
    fun reason(): String? {
        // getHistoricalProcessExitReasons exists only from API 30 (R).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
        val manager = context.getSystemService(ActivityManager::class.java)
        // pid 0 matches any process, and maxNum 1 keeps only the newest record.
        return manager.getHistoricalProcessExitReasons(context.packageName, 0, 1).firstOrNull()?.reason?.toString()
    }
}
