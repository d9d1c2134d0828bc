/*
 * Suspending call that asks the owner's bannerNativeAdLoader for an ad of the given format.
 */
package pellevan.saykit.core

import com.applovin.mediation.MaxAdFormat

internal class LoadAdCoroutine(
    private val owner: AdBannerManager,
    private val format: MaxAdFormat,
) {
    suspend operator fun invoke(): Any? {
        return owner.adHost.bannerNativeAdLoader.load(format)
    }
}
