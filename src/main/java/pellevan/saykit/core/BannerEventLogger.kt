/*
 * Writes one log line per banner event through the loader's logger. EmptyAdEvent is logged as a
 * warning; AdClickEvent, AdImpressionEvent and AdLoadEvent are logged at debug; any other event is
 * not logged.
 */
package pellevan.saykit.core

internal class BannerEventLogger(private val loader: AdBannerLoader) {
    fun log(event: BannerViewEvent): Unit =
        when (event) {
            is AdClickEvent ->
                loader.logger.debug("[AdBannerWebLoader][event] Clicked")
            is EmptyAdEvent ->
                loader.logger.warning("[AdBannerWebLoader][event] LoadFailed")
            is AdImpressionEvent ->
                loader.logger.debug("[AdBannerWebLoader][event] Loaded")
            is AdLoadEvent ->
                loader.logger.debug("[AdBannerWebLoader][event] RevenuePaid")
            else -> Unit
        }
}
