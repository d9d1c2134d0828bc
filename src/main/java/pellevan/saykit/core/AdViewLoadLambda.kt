/*
 * Wraps the MaxAdView's loadAd call in a suspend flow-collector block that emits nothing.
 */
package pellevan.saykit.core

import com.applovin.mediation.ads.MaxAdView
import kotlinx.coroutines.flow.FlowCollector

private fun MaxAdView.adViewLoadLambda(): suspend FlowCollector<Any?>.() -> Unit {
  return {
    this@adViewLoadLambda.loadAd()
  }
}
