package pellevan.saykit.core

import com.applovin.mediation.MaxAd

/**
 * What NativeAdChannelListener sends for the native banner: a loaded ad, a failed load or a click.
 */
sealed interface NativeResult

class NativeLoadedResult(@JvmField val ad: MaxAd) : NativeResult

/**
 * Holds no data, so receivers cannot tell one failed load from another.
 */
class NativeErrorResult : NativeResult

class NativeClickedResult(@JvmField val ad: MaxAd) : NativeResult
