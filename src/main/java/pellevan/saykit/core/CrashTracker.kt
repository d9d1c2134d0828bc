/*
 * Installs an uncaught-exception handler that logs each crash and sends it as a `crash` event.
 * Collaborators are read through accessors each time they are used, so reportCrash uses whatever
 * logger, event tracker and crash reporter the delegate holds at crash time.
 */
package pellevan.saykit.core

/** Reports uncaught exceptions as a `crash` event; errors while reporting are sent to Crashlytics. */
class CrashTracker(val delegate: AppComponent2) {

    fun logger(): Logger = delegate.logger

    fun uncaughtHooks(): UncaughtExceptionHooks = ServiceLocator.uncaughtExceptionHooksLazy.value

    fun eventTracker(): EventTracker = delegate.events

    fun install() {
        uncaughtHooks().installHandler { e -> reportCrash(e) }
    }

    fun crashReporter(): CrashReporter = delegate.crashReporter

    private fun reportCrash(e: Throwable) {
        try {
            logger().error("[CrashTracker]", e)
            val tracker = eventTracker()
            // Message and stack trace are each cut to 3000 characters, and a null message becomes
            // an empty string.
            val message = e.localizedMessage?.take(3000) ?: ""
            val stackTrace = e.stackTraceToString().take(3000)
            EventSender.logEvent(tracker, "crash", crashlytics = true, trackingEssentials = true,
                place = message, stackTrace = stackTrace)
        } catch (ee: Throwable) {
            // The inner try stops a failure while recording the secondary error from escaping the
            // crash handler.
            try {
                logger().error("[CrashTracker]", ee)
                crashReporter().crashlytics.recordException(ee)
            } catch (ignored: Throwable) {
            }
        }

    }
}
