/*
 * Handles events from the external page's web player: taps run the promo's tap action, page events
 * are tracked on the ad session, and finishing closes the activity. Each call reads adScreenApi,
 * which is set before this object is attached.
 */
package pellevan.saypromo.internal

import pellevan.saypromo.SayPromoThrowable
import pellevan.shared.platform.CatalogueManager

internal class WebPlayerCallbacks(
    private val promo: DisplayedPromo,
    private val activity: ExternalPageActivity,
) : WebPlayerCallback {

    override fun onTouch(x: Float, y: Float) {
        // Without a tap action the touch is ignored, along with its tracking.
        val tap = promo.tapAction ?: return
        val controller = activity.adScreenApi as AdScreenController
        controller.trackEvent("external_page_tap", null)
        controller.trackTouch(x, y, "external_page")

        when (tap) {
            is OpenUrlTapAction -> {
                ExternalPageActivity.openExternal(activity, tap.url)
            }

            is StoreTapAction -> {
                CatalogueManager.show(activity, "saypromo", tap.productId)
            }

            is DeepLinkTapAction -> {
                // openExternal returns false on any failure, so the fallback URL is opened only
                // when the deep link cannot be.
                if (!ExternalPageActivity.openExternal(activity, tap.deepLink)) {
                    ExternalPageActivity.openExternal(activity, tap.fallbackUrl)
                }
            }
        }
    }

    override fun onFinished() {
        (activity.adScreenApi as AdScreenController).trackEvent("external_page_close", null)
        activity.finish()
    }

    override fun onEvent(name: String, value: String?) {
        (activity.adScreenApi as AdScreenController).trackEvent(name, value)
    }

    override fun onOpenUrl(url: String) {
        ExternalPageActivity.openExternal(activity, url)
    }

    override fun onError(error: SayPromoThrowable.Web) {
        // unused
    }
}
