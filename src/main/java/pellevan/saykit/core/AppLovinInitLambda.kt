/*
 * Packages banner-loader initialization as a suspend scope function that can be passed to launch;
 * the scope argument itself goes unused.
 */
package pellevan.saykit.core

import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.CoroutineScope

// Delegates to bannerNativeAdLoader.init(sdk, key).
internal class AppLovinInitLambda(
    val owner: AdBannerManager,
    val sdk: AppLovinSdk,
    val key: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.bannerNativeAdLoader.init(sdk, key)
    }
}
