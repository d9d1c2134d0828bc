// Stand-in for AppLovin MAX's listener of a rewarded ad: the full-screen callbacks plus the reward.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
