package pellevan.saykit.core

import com.amazon.device.ads.DTBAdResponse

/** The outcome of an Amazon APS bid request: AdErrorResult or AmazonResponse. */
interface BidResult

/**
 * Wraps the DTB response of a bid that succeeded.
 */
class AmazonResponse(@JvmField val value: DTBAdResponse) : BidResult
