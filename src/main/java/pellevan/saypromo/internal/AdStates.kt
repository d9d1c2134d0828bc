package pellevan.saypromo.internal

import pellevan.saypromo.SayPromoAdLoadCallback
import pellevan.saypromo.SayPromoAdShowCallback

/**
 * The state of one ad in AdScreenController, from its load to the end of its show.
 */
internal sealed interface AdState

/**
 * Loading; [ad] is set once its data has arrived, while its files load.
 */
internal class LoadingState(
    val request: AdRequest,
    val listener: SayPromoAdLoadCallback,
    val ad: PromoAdData?,
) : AdState

/**
 * Ready to show. show moves it to ActiveShowState, at most once.
 */
internal class LoadedState(val request: AdRequest, val ad: PromoAdData) : AdState

/**
 * The load timed out or failed.
 */
internal class CancelledState(val request: AdRequest) : AdState

/**
 * A show in progress; [placement] is passed to every show callback.
 */
internal class ActiveShowState(
    val ad: PromoAdData,
    val listener: SayPromoAdShowCallback,
    val placement: String,
) : AdState

/**
 * The show has ended; the ad cannot be shown again.
 */
internal object IdleShowState : AdState
