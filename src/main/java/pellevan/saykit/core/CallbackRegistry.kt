package pellevan.saykit.core

import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks Amazon APS for a bid on one ad size; the answer is an AdErrorResult or an AmazonResponse.
 */
class CallbackRegistry {
    suspend fun requestBid(size: DTBAdSize): BidResult = suspendCancellableCoroutine { continuation ->
        val request = DTBAdRequest()
        request.setSizes(size)
        // The coroutine resumes only through BidCallback. Cancelling the coroutine does not stop
        // the request.
        request.loadAd(BidCallback(continuation))
    }
}
