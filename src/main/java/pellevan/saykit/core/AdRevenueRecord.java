/*
 * AdRevenue value with the same four fields as AdRevenueDetails: a MaxAd, a boxed price, a boxed
 * precision and an untyped rankings list, all stored by reference without checks.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;

import java.util.List;

public final class AdRevenueRecord implements AdRevenue {
    public final MaxAd ad;
    public final Float price;
    public final Integer precision;
    public final List rankings;

    public AdRevenueRecord(MaxAd ad, Float price, Integer precision, List rankings) {
        this.ad = ad;
        this.price = price;
        this.precision = precision;
        this.rankings = rankings;
    }
}
