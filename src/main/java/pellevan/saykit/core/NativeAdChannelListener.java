/*
 * Turns MAX native ad callbacks into results sent to a coroutine producer scope through
 * KotlinValues.trySend. A load sends NativeLoadedResult with the ad, a failure sends
 * NativeErrorResult, and a click sends NativeClickedResult.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import kotlinx.coroutines.channels.ProducerScope;
import pellevan.shared.util.KotlinValues;

public final class NativeAdChannelListener extends MaxNativeAdListener {

    /**
     * The scope is the channel that receives results; callbacks arriving after it closes go to
     * trySend like any other.
     */
    public final ProducerScope scope;

    public NativeAdChannelListener(ProducerScope scope) {
        this.scope = scope;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        NativeLoadedResult loadResult = new NativeLoadedResult(maxAd);

        KotlinValues.trySend(this.scope, loadResult);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
        // The failure result carries neither the ad unit id nor the MaxError, so receivers know
        // only that the load failed.
        NativeErrorResult error = new NativeErrorResult();

        KotlinValues.trySend(this.scope, error);
    }

    @Override
    public void onNativeAdClicked(MaxAd maxAd) {
        NativeClickedResult clicked = new NativeClickedResult(maxAd);

        KotlinValues.trySend(this.scope, clicked);
    }
}
