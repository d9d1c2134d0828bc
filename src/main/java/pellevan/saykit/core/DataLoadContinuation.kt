/*
 * Holds the state for resuming AttributionApi.loadData: invokeSuspend stores the incoming Result
 * and calls loadData again with a null argument and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DataLoadContinuation(
    val owner: AttributionApi,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var state = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        result = data
        state = state or Int.MIN_VALUE
        return owner.loadData(null, this)
    }
}
