/*
 * Logs a show call on the ad banner manager and sets its visible state to true.
 */
package pellevan.saykit.core

internal class AdBannerShowTask {
    suspend fun show() {
        ServiceLocator.adBannerManager
            .value
            .run {
                logger.log("[AdBannerManager][show]")
                visibleState.value = true
            }
    }
}
