/*
 * Deletes every cache file whose name starts with the promo id, then destroys the session's scope.
 */
package pellevan.saypromo.internal

import pellevan.shared.util.destroy

internal class CleanupJob(
    private val session: AdScreenController,
    private val promoId: String,
) {
    suspend fun run() {
        session.dependencies.promoCache.deleteByPrefix(promoId)
        session.scope.destroy()
    }
}
