package pellevan.saykit.core

import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdk

class AdLoadLambda(private val banner: AdBannerManager, private val sdk: AppLovinSdk, private val format: MaxAdFormat, private val adUnitId: String) {
    /**
     * Loads through the banner host's current session, so the session in use at call time handles
     * this load.
     */
    suspend operator fun invoke(): Any? = banner.adHost.adBannerLoader.load(sdk, format, adUnitId)
}
