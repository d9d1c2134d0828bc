/*
 * Immutable AdRevenue value holding a MaxAd, a boxed price and an untyped rankings list, stored by
 * reference with no null checks.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;

import java.util.List;

public final class AdRevenueSummary implements AdRevenue {
    public final MaxAd ad;
    public final Float price;
    public final List rankings;

    public AdRevenueSummary(MaxAd ad, Float price, List rankings) {
        this.ad = ad;
        this.price = price;
        this.rankings = rankings;
    }
}
