/*
 * Immutable record of a MaxAd with a nullable Float revenue, a nullable Integer rank and a raw
 * List of networks.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;

import java.util.List;

public final class RewardedAdLoadedEvent implements AdEventMarker {

    public final MaxAd ad;
    public final Float revenue;
    public final Integer waterfallRank;
    public final List networks;

    public RewardedAdLoadedEvent(MaxAd ad, Float revenue, Integer waterfallRank, List networks) {
        this.ad = ad;
        this.revenue = revenue;
        this.waterfallRank = waterfallRank;
        this.networks = networks;
        return;
    }

}
