package pellevan.saykit.core;

/**
 * An event of the rewarded ads' callbacks, as AdRewardedLoader.events carries them.
 */
public interface AdRevenue {
}
