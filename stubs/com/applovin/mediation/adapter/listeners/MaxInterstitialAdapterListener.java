// Stand-in for AppLovin MAX's listener that a mediation adapter tells about its interstitial ad.
package com.applovin.mediation.adapter.listeners;

import android.os.Bundle;

public interface MaxInterstitialAdapterListener {
    void onInterstitialAdLoaded(Bundle extraInfo);

    void onInterstitialAdLoadFailed(Bundle extraInfo);

    void onInterstitialAdDisplayed(Bundle extraInfo);

    void onInterstitialAdClicked(Bundle extraInfo);

    void onInterstitialAdHidden(Bundle extraInfo);
}
