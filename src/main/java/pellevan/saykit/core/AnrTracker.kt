package pellevan.saykit.core

import android.os.Process
import android.util.Log
import kotlin.time.Duration

internal class AnrTracker(base: AppComponent2) : AppServices3 by base {
    /**
     * Sends the exit event before killing, because nothing runs after killProcess.
     */
    fun killApp(source: Source2, isBackground: Boolean, message: String) {
        storage.send(
            type = "anr_exit",
            delivery = true,
            reliable = true,
            innerSource = source.type,
            background = if (isBackground) 0 else 1,
            additionalData = message,
            sdkVersion = source.name
        )
        billing.scope.warning("[GameKiller][kill]")
        Process.killProcess(Process.myPid())
    }

    fun startWatching(timeout: Duration, policy: AnrPolicy?) {
        var t = timeout
        // Timeouts outside the short-timeout to retry-delay range fall back to the default and are
        // reported once as a warning.
        if (t > TimeoutDefaults.DEFAULT_RETRY_DELAY || t < TimeoutDefaults.DEFAULT_SHORT_TIMEOUT) {
            t = TimeoutDefaults.DEFAULT_TIMEOUT
            val message = "[AnrTracker] timeout=$timeout"
            scope.warning(message)
            storage.send(
                type = "sk_warning",
                additionalData = message
            )
        }
        watchdog.startWatchdog(t) { onAnrDetected(policy, it) }
    }

    private fun onAnrDetected(policy: AnrPolicy?, error: Throwable) {
        if (scope.isEnabled) {
            Log.w("[SayKit][${Thread.currentThread().name}]", "[AnrTracker]", error)
        }
        val source = logger.source
        // No counted activities means the app is treated as backgrounded.
        val isBackground = network.activityCount == 0
        // The stack trace is capped at 3000 characters to bound the event payload.
        val message = error.stackTraceToString().take(3000)
        storage.send(
            type = "anr",
            delivery = true,
            reliable = true,
            innerSource = source.type,
            background = if (isBackground) 0 else 1,
            additionalData = message,
            sdkVersion = source.name
        )
        // A null policy only reports the ANR and never kills the process.
        if (policy != null) {
            val isGameSdk = source is GameSource
            // ANY_GAME kills for non-game sources; ALL_GAME also kills game sources in background;
            // ALL_IN_GAME_BACKGROUND kills only game sources in background.
            when (policy) {
                AnrPolicy.ANY_GAME -> if (!isGameSdk) killApp(source, isBackground, message)
                AnrPolicy.ALL_GAME -> if (!isGameSdk || isBackground) killApp(source, isBackground, message)
                AnrPolicy.ANY_BACKGROUND -> if (!isGameSdk && isBackground) killApp(source, isBackground, message)
                AnrPolicy.ALL_BACKGROUND -> if (isBackground) killApp(source, isBackground, message)
                AnrPolicy.ALL_ALWAYS -> killApp(source, isBackground, message)
                AnrPolicy.ALL_IN_GAME_BACKGROUND -> if (isGameSdk && isBackground) killApp(source, isBackground, message)
            }
        }
    }
}
