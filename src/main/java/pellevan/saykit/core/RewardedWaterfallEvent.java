/*
 * Immutable record of a MaxAd, a nullable Float and a raw List, like RewardedRevenueEvent without
 * its Integer field.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;

import java.util.List;

public final class RewardedWaterfallEvent implements AdEventMarker {

    public final MaxAd ad;
    public final Float revenue;
    public final List networks;

    public RewardedWaterfallEvent(MaxAd ad, Float revenue, List networks) {
        this.ad = ad;
        this.revenue = revenue;
        this.networks = networks;
        return;
    }

}
