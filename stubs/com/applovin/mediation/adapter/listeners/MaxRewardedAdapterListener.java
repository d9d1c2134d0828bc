// Stand-in for AppLovin MAX's listener that a mediation adapter tells about its rewarded ad's load.
package com.applovin.mediation.adapter.listeners;

import android.os.Bundle;

public interface MaxRewardedAdapterListener {
    void onRewardedAdLoaded(Bundle extraInfo);

    void onRewardedAdLoadFailed(Bundle extraInfo);
}
