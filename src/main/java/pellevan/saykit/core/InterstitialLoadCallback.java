/*
 * Passes SayPromo interstitial load results on to the AppLovin MAX interstitial listener. The
 * mediation adapter turns each result into an extra-info Bundle, which is then reported as loaded
 * or as load-failed.
 */
package pellevan.saykit.core;

import android.os.Bundle;

import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapters.PelleVanMediationAdapter;

import pellevan.saypromo.SayPromoAdLoadCallback;
import pellevan.saypromo.SayPromoAdLoadError;

public final class InterstitialLoadCallback implements SayPromoAdLoadCallback {
    public final MaxInterstitialAdapterListener listener;
    public final PelleVanMediationAdapter adapter;

    public InterstitialLoadCallback(MaxInterstitialAdapterListener listener, PelleVanMediationAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String placement) {
        // The success Bundle is built from the placement, while the failure Bundle is built from
        // the load error.
        Bundle extraInfo = PelleVanMediationAdapter.extraInfo(adapter, placement);
        listener.onInterstitialAdLoaded(extraInfo);
    }
    @Override
    public void onError(SayPromoAdLoadError error) {
        Bundle extraInfo = PelleVanMediationAdapter.extraInfo(adapter, error);
        listener.onInterstitialAdLoadFailed(extraInfo);
    }
}
