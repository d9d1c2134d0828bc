/*
 * Continuation for PurchaseChecker.deserializeRequest: invokeSuspend keeps the Result, sets the
 * sign bit of state and calls deserializeRequest again with null and itself, while source and key
 * go unused in this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StringLoadContinuation(
    val owner: PurchaseChecker,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var source: PurchaseChecker? = null
    var key: String? = null
    var result: Any? = null
    var state = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        result = data
        state = state or Int.MIN_VALUE
        return owner.deserializeRequest(null, this)
    }
}
