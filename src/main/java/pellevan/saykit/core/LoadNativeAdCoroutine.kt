/*
 * Suspending call that forwards the AppLovin SDK, the format and the ad unit ID to the owner's
 * adBannerLoader and returns its result untyped.
 */
package pellevan.saykit.core

import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdk

internal class LoadNativeAdCoroutine(
    private val owner: AdBannerManager,
    private val sdk: AppLovinSdk,
    private val format: MaxAdFormat,
    private val adUnitId: String,
) {
    suspend operator fun invoke(): Any? {
        return owner.adHost.adBannerLoader.load(sdk, format, adUnitId)
    }
}
