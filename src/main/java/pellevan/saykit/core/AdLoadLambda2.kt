package pellevan.saykit.core

import com.applovin.mediation.MaxAdFormat

class AdLoadLambda2(
    private val delegate: AdBannerManager,
    private val context: MaxAdFormat,
    private val callback: String,
    private val listener: String
) {

    suspend fun invoke() {
        // This local shadows the constructor delegate; the work goes to the ad host session.
        val delegate = delegate.adHost.adBannerLoader
        delegate.initIfNeeded(context, callback, listener)
    }
}
