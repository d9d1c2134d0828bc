/*
 * Logs the requested product id and, only when it is non-null, opens the Play Store
 * subscription-management page for it through the platform; a null id produces just the log line.
 */
package pellevan.saykit.core

import okhttp3.HttpUrl

internal class OpenGooglePlaySubscriptionLambda(
    private val productId: String?,
) : SuspendAction {

    override suspend operator fun invoke() {
        with(ServiceLocator.googlePlaySubscriptions.value) {
            this.delegate.logger.log("[GooglePlaySubscriptions][open] productId=$productId")
            if (productId != null) {
                val url = HttpUrl.Builder()
                    .scheme("https")
                    .host("play.google.com")
                    .addPathSegment("store")
                    .addPathSegment("account")
                    .addPathSegment("subscriptions")
                    .addQueryParameter("package", this.delegate.appInfo.packageName)
                    .addQueryParameter("sku", productId)
                    .build()
                    .toString()
                this.delegate.platform.openUrl(url)
            }
        }
    }
}
