/*
 * Resume state for ImpressionLogManager.loadImpressionData. On resume it keeps the result, sets
 * the top bit of label and calls loadImpressionData again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateMachineContinuation4(
    val owner: ImpressionLogManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var previous: ImpressionLogManager? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE keeps the low bits: label 1 becomes -2147483647.
        this.label = this.label or Int.MIN_VALUE

        return owner.loadImpressionData(this)
    }
}
