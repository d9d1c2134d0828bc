package pellevan.saykit.core

/** Reports uncaught exceptions as a `crash` event; errors while reporting are sent to Crashlytics. */
class CrashReporter2(delegate: InMemoryStateReader) : CrashTrackerDependencies {
    val delegate: CrashTrackerDependencies = delegate

    override fun textTrimmer(): TextTrimmer = delegate.textTrimmer()

    override fun logger(): AppLogger = delegate.logger()

    override fun uncaughtHooks(): UncaughtExceptionHooks = delegate.uncaughtHooks()

    override fun eventTracker(): EventTracker = delegate.eventTracker()

    fun install() {
        // Every uncaught exception passed to the hooks goes to reportCrash.
        delegate.uncaughtHooks().installHandler { e -> reportCrash(e) }
    }

    override fun crashReporter(): CrashReporter = delegate.crashReporter()

    private fun reportCrash(e: Throwable) {
        try {
            delegate.logger().exception("[CrashTracker]", e)
            val tracker = delegate.eventTracker()
            // Message and stack trace are each capped at 3000 characters; a null message becomes
            // an empty string.
            val message = e.localizedMessage?.take(3000) ?: ""
            val stackTrace = e.stackTraceToString().take(3000)
            EventSender.logEvent(tracker, "crash", crashlytics = true, trackingEssentials = true,
                place = message, stackTrace = stackTrace)
        } catch (ee: Throwable) {
            // Fallback when reporting fails; errors here are swallowed so the handler never
            // throws.
            try {
                delegate.logger().exception("[CrashTracker]", ee)
                delegate.crashReporter().crashlytics.recordException(ee)
            } catch (ignored: Throwable) {
            }
        }

    }
}
