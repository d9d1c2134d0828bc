/*
 * Optional interstitial skip counts, where null means no value was supplied.
 */
package pellevan.saykit.core

internal data class LiveUpdatesInterstitialSkipParams(
    val skipAfterFirstAppStart: Int? = null,
    val skipAfterStart: Int? = null,
    val skipAfterInterstitial: Int? = null,
    val skipAfterRewarded: Int? = null,
)
