package pellevan.saykit.core;

/**
 * An interstitial shown in place of a rewarded ad; AdsManager.rewardedReplacement() gives null when
 * none applies.
 */
public interface RewardedReplacement {}
