// Stand-in for AppLovin MAX's listener that a mediation adapter tells about its rewarded ad's load and show.
package com.applovin.mediation.adapter.listeners;

import android.os.Bundle;

public interface MaxRewardedAdapterListener {
    void onRewardedAdLoaded(Bundle extraInfo);

    void onRewardedAdLoadFailed(Bundle extraInfo);

    // Stand-in members, added for the mediation adapter: told of the shown ad.
    void onRewardedAdDisplayed(Bundle extraInfo);

    void onRewardedAdClicked(Bundle extraInfo);

    void onRewardedAdHidden(Bundle extraInfo);
}
