/*
 * Forwards SayPromo interstitial show callbacks to the MAX interstitial listener. For each
 * callback, the mediation adapter turns the placement into an extra-info Bundle. Displayed,
 * clicked and hidden map to the matching listener calls.
 */
package pellevan.saykit.core;

import android.os.Bundle;

import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapters.PelleVanMediationAdapter;

import pellevan.saypromo.SayPromoAdShowCallback;
import pellevan.saypromo.SayPromoAdShowError;

public final class InterstitialShowCallback implements SayPromoAdShowCallback {
    public final PelleVanMediationAdapter adapter;
    public final MaxInterstitialAdapterListener listener;

    public InterstitialShowCallback(MaxInterstitialAdapterListener listener, PelleVanMediationAdapter adapter) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onDisplayed(String placement) {
        Bundle extraInfo = PelleVanMediationAdapter.extraInfo(adapter, placement);
        listener.onInterstitialAdDisplayed(extraInfo);
    }
    @Override
    public void onClick(String placement) {
        Bundle extraInfo = PelleVanMediationAdapter.extraInfo(adapter, placement);
        listener.onInterstitialAdClicked(extraInfo);
    }
    @Override
    public void onHidden(String placement) {
        Bundle extraInfo = PelleVanMediationAdapter.extraInfo(adapter, placement);
        listener.onInterstitialAdHidden(extraInfo);
    }
    /**
     * A show error reaches MAX as onInterstitialAdHidden with the placement's Bundle, and the
     * error value itself is not passed on.
     */
    @Override
    public void onError(SayPromoAdShowError error, String placement) {
        Bundle extraInfo = PelleVanMediationAdapter.extraInfo(adapter, placement);
        listener.onInterstitialAdHidden(extraInfo);
    }
}
