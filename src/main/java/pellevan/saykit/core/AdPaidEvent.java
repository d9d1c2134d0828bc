/*
 * AdRevenue variant that carries one MaxAd, fixed at construction.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;

public final class AdPaidEvent implements AdRevenue {
    public final MaxAd ad;

    public AdPaidEvent(MaxAd ad) {
        this.ad = ad;
    }
}
