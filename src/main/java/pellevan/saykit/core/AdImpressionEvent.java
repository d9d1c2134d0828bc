/*
 * Banner view event holding a single MaxAd, set once at construction.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;

public final class AdImpressionEvent implements BannerViewEvent {
    public final MaxAd ad;

    public AdImpressionEvent(MaxAd ad) {
        this.ad = ad;
    }
}
