// Stand-in for AppLovin MAX's interstitial ad: see FullscreenAd for what it does.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

public final class MaxInterstitialAd extends FullscreenAd {
    private volatile MaxAdListener listener;

    /**
     * The SDK and activity are ignored here, while MAX keeps them for loading and showing.
     */
    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Context activity) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    @Override
    MaxAdListener listener() {
        return listener;
    }
}
