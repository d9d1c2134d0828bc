package pellevan.saypromo

import android.app.Activity

/**
 * An ad returned by SayPromo.load. It can be shown once, after its load callback's onSuccess.
 */
interface SayPromoAd {
    /**
     * Before onSuccess, or after one show, expect the NotLoaded error.
     */
    fun show(activity: Activity, callback: SayPromoAdShowCallback)
}
