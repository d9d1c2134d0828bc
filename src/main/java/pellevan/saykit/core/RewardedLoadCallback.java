/*
 * Passes SayPromo rewarded load results on to the MAX rewarded adapter listener. On success, the
 * mediation adapter builds a Bundle from the placement and reports the ad as loaded. On failure,
 * it builds a Bundle from the error and reports the load as failed.
 */
package pellevan.saykit.core;

import android.os.Bundle;

import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapters.PelleVanMediationAdapter;

import pellevan.saypromo.SayPromoAdLoadCallback;
import pellevan.saypromo.SayPromoAdLoadError;

public final class RewardedLoadCallback implements SayPromoAdLoadCallback {
    public final MaxRewardedAdapterListener listener;
    public final PelleVanMediationAdapter adapter;

    public RewardedLoadCallback(MaxRewardedAdapterListener listener, PelleVanMediationAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String placement) {
        Bundle extraInfo = PelleVanMediationAdapter.extraInfo(adapter, placement);
        listener.onRewardedAdLoaded(extraInfo);
    }

    @Override
    public void onError(SayPromoAdLoadError error) {
        Bundle extraInfo = PelleVanMediationAdapter.extraInfo(adapter, error);
        listener.onRewardedAdLoadFailed(extraInfo);
    }
}
