/*
 * Wraps a MaxAd so it can be passed as an AdEventMarker.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;

public final class MaxAdHolder implements AdEventMarker {
    public final MaxAd maxAd;

    public MaxAdHolder(MaxAd maxAd) {
        this.maxAd = maxAd;
    }
}
