/*
 * Wraps a banner ad's destroy call as a suspendable, invokable job.
 */
package pellevan.saykit.core

internal class DestroyJob(
    private val worker: BannerAd
) {
    suspend operator fun invoke() {
        worker.destroy()
    }
}
