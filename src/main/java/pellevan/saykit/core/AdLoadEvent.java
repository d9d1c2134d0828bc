/*
 * Banner load result, and so a banner view event, carrying one MaxAd.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;

public final class AdLoadEvent implements BannerLoadResult {
    public final MaxAd ad;

    public AdLoadEvent(MaxAd ad) {
        this.ad = ad;
    }
}
