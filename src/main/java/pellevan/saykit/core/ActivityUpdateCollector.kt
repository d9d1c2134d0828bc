package pellevan.saykit.core

class ActivityUpdateCollector(private val delegate: ActivityTracker) {

    suspend fun invoke() {
        // Suspends until an activity is resumed, then checks its launch intent extras.
        val activity = awaitResumedActivity(delegate.resumedFlow)
        val sessionInfo = delegate.delegate.sessionInfo
        val extras = activity.intent.extras

        // Activity was opened from a push notification
        if (extras != null &&
            (extras.containsKey("google.message_id") ||
                    extras.containsKey("adm_message_priority"))) {

            sessionInfo.pushReceived = true
            // Becomes null when the extras hold no "extra" string.
            sessionInfo.pushExtra = extras.getString("extra")
        }
    }
}
