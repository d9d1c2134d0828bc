/*
 * Immutable record pairing a MaxError with a MaxAd, a nullable Float and a raw List; the
 * constructor checks none of them.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.List;

public final class RewardedErrorEvent implements AdEventMarker {

    public final MaxError error;
    public final MaxAd ad;
    public final Float revenue;
    public final List networks;

    public RewardedErrorEvent(MaxError error, MaxAd ad, Float revenue, List networks) {
        this.error = error;
        this.ad = ad;
        this.revenue = revenue;
        this.networks = networks;
        return;
    }

}
