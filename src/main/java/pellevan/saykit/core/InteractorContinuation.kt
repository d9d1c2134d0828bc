/*
 * When resumed, this continuation saves the result, sets the sign bit of label and calls
 * AdsManager.onRewardedShowFailed again with two nulls and itself.
 */
package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class InteractorContinuation(
    private val source: AdsManager,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    /**
     * Nullable slot that this class never assigns.
     */
    var interactor: AdsManager? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return source.onRewardedShowFailed(null, null, this)
    }
}
