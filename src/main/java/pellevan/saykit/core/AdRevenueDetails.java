/*
 * Immutable AdRevenue value with a MaxAd, a boxed price, a boxed precision and an untyped rankings
 * list; the boxed fields may be null, and the list is kept by reference.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;

import java.util.List;

public final class AdRevenueDetails implements AdRevenue {
    public final MaxAd ad;
    public final Float price;
    public final Integer precision;
    public final List rankings;

    public AdRevenueDetails(MaxAd ad, Float price, Integer precision, List rankings) {
        this.ad = ad;
        this.price = price;
        this.precision = precision;
        this.rankings = rankings;
    }
}
