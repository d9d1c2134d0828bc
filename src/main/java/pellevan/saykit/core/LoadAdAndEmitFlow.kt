/*
 * Loads a banner native ad through AdLoader, hands it to the caller via resultHolder, then emits a
 * BannerAdEvent for its ad on owner.initEvents.
 */
package pellevan.saykit.core

import com.applovin.mediation.MaxAdFormat
import kotlin.jvm.internal.Ref

internal class LoadAdAndEmitFlow(
    private val resultHolder: Ref.ObjectRef<BannerNativeAd>,
    private val owner: AdBannerManager,
    private val format: MaxAdFormat,
) {
    suspend fun run() {
        val result = AdLoader.load(owner, LoadAdCoroutine(owner, format)::invoke)
        // The result is stored before the event is emitted.
        resultHolder.element = result
        emitEvent(owner.initEvents, BannerAdEvent(result.ad))
    }
}
