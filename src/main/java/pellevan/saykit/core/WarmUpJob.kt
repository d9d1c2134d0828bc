package pellevan.saykit.core

internal class WarmUpJob {
    suspend fun run() {
        // Suspends until attribution completes.
        Attribution.runAttribution()
    }
}
