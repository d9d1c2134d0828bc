package pellevan.saypromo.internal

import pellevan.saypromo.SayPromoAd

/**
 * Holds the promo being shown, for the external page; read and set under its lock.
 */
internal class PromoService {
    var currentPromo: DisplayedPromo? = null
}

/**
 * tapAction is null when the ad gives no tap action.
 */
internal class DisplayedPromo(val adScreenApi: SayPromoAd, val tapAction: TapAction?)
