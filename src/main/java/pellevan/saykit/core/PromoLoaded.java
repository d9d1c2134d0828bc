/*
 * Holds one SayPromoAd, set at construction and never replaced.
 */
package pellevan.saykit.core;

import pellevan.saypromo.SayPromoAd;

public final class PromoLoaded {
    public final SayPromoAd ad;

    public PromoLoaded(SayPromoAd ad) {
        this.ad = ad;
    }
}
