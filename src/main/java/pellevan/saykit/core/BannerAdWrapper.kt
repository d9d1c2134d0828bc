/*
 * Exposes a loaded banner as BannerAd, with the MaxAd, its event and state flows, and the
 * MaxAdView as view. destroy cancels the job and then destroys that same view, so the object
 * returned by view is destroyed too.
 */
package pellevan.saykit.core

import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

class BannerAdWrapper internal constructor(
    override val ad: MaxAd,

    override val eventsFlow: Flow<BannerViewEvent>,
    override val stateFlow: Flow<BannerViewEvent>,

    private val adView: MaxAdView,
    private val loader: AdBannerLoader,
    private val job: Job
): BannerAd {
    override val view: View
        get() = adView

    override val type: String = "banner"

    override fun destroy() {
        loader.logger.debug("[AdBannerWebLoader][destroy]")

        job.cancel()
        adView.destroy()
    }
}
