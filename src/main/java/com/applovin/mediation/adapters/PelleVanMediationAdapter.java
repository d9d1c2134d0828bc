/*
 * MAX calls collectSignal to get a bidding token, then a load with the bid response, then a show.
 * Each load keeps the ad it gets back in the field for its format, and the next show of that
 * format uses that ad. Every call reaches SayPromo through ServiceLocator's lazy instance. MAX's
 * listeners are wrapped in callback objects that also receive this adapter.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;

import pellevan.saykit.core.InterstitialLoadCallback;
import pellevan.saykit.core.InterstitialShowCallback;
import pellevan.saykit.core.RewardedLoadCallback;
import pellevan.saykit.core.ServiceLocator;
import pellevan.saykit.core.SignalTokenCallback;
import pellevan.saypromo.SayPromo;
import pellevan.saypromo.SayPromoAd;
import pellevan.saypromo.SayPromoAdLoadError;

/**
 * SayPromo's MAX mediation adapter: it gives MAX SayPromo's bidding token, loads the ad of MAX's
 * bid response and shows it. MAX's network placement is SayPromo's placement.
 */
public final class PelleVanMediationAdapter implements MaxInterstitialAdapter, MaxRewardedAdapter, MaxSignalProvider {
    /**
     * Holds the ad of the latest interstitial load and is replaced by each new load.
     * showInterstitialAd shows this ad, and onDestroy clears it.
     */
    private SayPromoAd interstitialAd;
    /**
     * Holds the ad of the latest rewarded load and works like interstitialAd, but for
     * showRewardedAd.
     */
    private SayPromoAd rewardedAd;

    /**
     * Resolved on each call from the lazy holder, so the first call made by any method is what
     * creates SayPromo.
     */
    private static SayPromo sayPromo() {
        return ServiceLocator.INSTANCE.getSayPromoLazy().getValue();
    }

    /**
     * The extra info MAX is told with an ad's events: its placement.
     */
    public static Bundle extraInfo(PelleVanMediationAdapter adapter, String placement) {
        Bundle extraInfo = new Bundle();
        extraInfo.putString("placement", placement);
        return extraInfo;
    }

    /**
     * The extra info MAX is told with a failed load: the error's message.
     */
    public static Bundle extraInfo(PelleVanMediationAdapter adapter, SayPromoAdLoadError error) {
        Bundle extraInfo = new Bundle();
        extraInfo.putString("error", error.getMessage());
        return extraInfo;
    }

    @Override
    public String getSdkVersion() {
        // Returns the same value as getAdapterVersion, so MAX sees the adapter and SDK versions as
        // equal.
        return SayPromo.Version.name;
    }

    @Override
    public String getAdapterVersion() {
        return SayPromo.Version.name;
    }

    @Override
    public void onDestroy() {
        // Dropping both ads means no loaded ad outlives the adapter, and a show needs a new load
        // first.
        interstitialAd = null;
        rewardedAd = null;
    }

    @Override
    public void collectSignal(MaxAdapterSignalCollectionParameters parameters, Activity activity, MaxSignalCollectionListener listener) {
        // The token does not come back as a return value; SignalTokenCallback passes it to MAX's
        // listener.
        sayPromo().getToken(new SignalTokenCallback(listener));
    }

    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        // The bid response chooses the ad and MAX's third-party placement id serves as its
        // placement. The returned ad is kept for the show, and the load result reaches MAX through
        // InterstitialLoadCallback.
        interstitialAd = sayPromo().load(parameters.getThirdPartyAdPlacementId(), parameters.getBidResponse(),
            new InterstitialLoadCallback(listener, this));
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        // Shows the stored ad rather than anything in parameters, and reports the show events
        // through InterstitialShowCallback.
        interstitialAd.show(activity, new InterstitialShowCallback(listener, this));
    }

    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        // Same as the interstitial load, but the ad goes to rewardedAd and the load result goes
        // through RewardedLoadCallback.
        rewardedAd = sayPromo().load(parameters.getThirdPartyAdPlacementId(), parameters.getBidResponse(),
            new RewardedLoadCallback(listener, this));
    }

    /**
     * The rewarded ad is shown as the interstitial is; its show events reach the rewarded listener.
     */
    @Override
    public void showRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        // Each of the five interstitial listener methods below forwards to the rewarded method
        // with the same meaning. This lets the interstitial show callback serve both formats.
        rewardedAd.show(activity, new InterstitialShowCallback(new MaxInterstitialAdapterListener() {
            @Override
            public void onInterstitialAdLoaded(Bundle extraInfo) {
                listener.onRewardedAdLoaded(extraInfo);
            }

            @Override
            public void onInterstitialAdLoadFailed(Bundle extraInfo) {
                listener.onRewardedAdLoadFailed(extraInfo);
            }

            @Override
            public void onInterstitialAdDisplayed(Bundle extraInfo) {
                listener.onRewardedAdDisplayed(extraInfo);
            }

            @Override
            public void onInterstitialAdClicked(Bundle extraInfo) {
                listener.onRewardedAdClicked(extraInfo);
            }

            @Override
            public void onInterstitialAdHidden(Bundle extraInfo) {
                // Closing the ad reaches MAX as the rewarded ad being hidden.
                listener.onRewardedAdHidden(extraInfo);
            }
        }, this));
    }
}
