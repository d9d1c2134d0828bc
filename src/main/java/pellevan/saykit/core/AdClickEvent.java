/*
 * Banner view event that carries one MaxAd, fixed at construction.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;

public final class AdClickEvent implements BannerViewEvent {
    public final MaxAd ad;

    public AdClickEvent(MaxAd ad) {
        this.ad = ad;
    }
}
