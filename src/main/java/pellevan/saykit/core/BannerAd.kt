package pellevan.saykit.core

import android.view.View
import com.applovin.mediation.MaxAd
import kotlinx.coroutines.flow.Flow

/**
 * A loaded banner, web (BannerAdWrapper) or native (BannerNativeAd), with its view.
 */
interface BannerAd {
    val ad: MaxAd
    val eventsFlow: Flow<*>
    val stateFlow: Flow<*>
    val view: View
    val type: String

    /**
     * Releases the ad behind this banner; call it once the banner is no longer shown.
     */
    fun destroy()
}
