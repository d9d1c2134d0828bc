/*
 * Turns an Amazon DTB ad callback into a coroutine result by resuming the stored continuation with
 * AdErrorResult on failure or AmazonResponse on success.
 */
package pellevan.saykit.core;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;

import kotlinx.coroutines.CancellableContinuation;

public final class BidCallback implements DTBAdCallback {
    public final CancellableContinuation owner;

    public BidCallback(CancellableContinuation continuation) {
        this.owner = continuation;
    }

    @Override
    public final void onFailure(AdError adError) {
        // Both callbacks resume the same owner through ContinuationUtils.resumeIfActive.
        ContinuationUtils.resumeIfActive(this.owner, new AdErrorResult(adError));
    }

    @Override
    public final void onSuccess(DTBAdResponse dTBAdResponse) {
        ContinuationUtils.resumeIfActive(this.owner, new AmazonResponse(dTBAdResponse));
    }
}
