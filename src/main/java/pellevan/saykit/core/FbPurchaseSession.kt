package pellevan.saykit.core

/**
 * The ad revenue (CPM) summed over sessions for the Facebook purchase event: AdsManager adds each
 * impression's revenue, the initializer loads the saved sum and sends it every Nth session.
 */
internal object FbPurchaseSession {
    @Volatile
    var cpmSum: Float = 0.0f
}
