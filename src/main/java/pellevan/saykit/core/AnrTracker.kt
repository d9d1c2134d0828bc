/*
 * Watches for ANRs with a watchdog, logs each one as an essential, flushed event, and may kill the
 * process depending on a policy. startWatching keeps the timeout within range and passes
 * onAnrDetected to the watchdog as its callback. That callback reads the current event source and
 * whether any activity is alive. It then uses the policy to decide whether to call killApp, which
 * logs a separate anr_exit event before killing the process.
 */
package pellevan.saykit.core

import android.os.Process
import android.util.Log
import kotlin.time.Duration
import pellevan.shared.util.RawDurations

internal class AnrTracker(base: AppComponent2) : AnrTrackerDependencies by base {
    /**
     * The exit event is logged with flush set before killProcess, so it is sent before the process
     * ends.
     */
    fun killApp(source: EventSource, isBackground: Boolean, message: String) {
        EventTracker.logEvent(
            eventLogger,
            "anr_exit",
            flush = true,
            essential = true,
            param1 = source.type,
            param2 = if (isBackground) 0 else 1,
            extra = message,
            extra2 = source.name
        )
        logger.warning("[GameKiller][kill]")
        Process.killProcess(Process.myPid())
    }

    fun startWatching(timeout: Duration, policy: AnrPolicy?) {
        var t = timeout
        // Timeouts outside the MIN_TIMEOUT to MAX_TIMEOUT range fall back to the default and are
        // reported once as a warning.
        if (t > RawDurations.toDuration(AnrTimeouts.MAX_TIMEOUT) as Duration ||
            t < RawDurations.toDuration(AnrTimeouts.MIN_TIMEOUT) as Duration) {
            t = RawDurations.toDuration(AnrTimeouts.DEFAULT_TIMEOUT) as Duration
            val message = "[AnrTracker] timeout=$timeout"
            logger.warning(message)
            eventLogger.track("sk_warning", extra = message)
        }
        // The checked duration is turned back into the raw form the watchdog takes, and the
        // callback receives the detected error.
        WatchdogStarter.startWatchdog(RawDurations.fromDuration(t)) { onAnrDetected(policy, it) }
    }

    private fun onAnrDetected(policy: AnrPolicy?, error: Throwable) {
        if (logger.enabled) {
            Log.w("[SayKit][${Thread.currentThread().name}]", "[AnrTracker]", error)
        }
        val source = sourceHolder.source
        // Zero tracked activities counts as background, which makes param2 0 and otherwise 1.
        val isBackground = (lifecycleMarker as ActivityLifecycleTracker).activityCount == 0
        val message = error.stackTraceToString().take(3000)
        EventTracker.logEvent(
            eventLogger,
            "anr",
            flush = true,
            essential = true,
            param1 = source.type,
            param2 = if (isBackground) 0 else 1,
            extra = message,
            extra2 = source.name
        )
        if (policy != null) {
            val isGameSdk = source is GameSource
            // For example, ANY_GAME kills only when the source is not a GameSource, while ALL_GAME
            // also kills a game source in background. A null policy only logs.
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
