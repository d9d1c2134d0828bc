/*
 * Resume state for NotificationTokenManager.requestPermission. On resume it keeps the result, sets
 * the top bit of label and calls requestPermission again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RequestStateContinuation(
    val owner: NotificationTokenManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var previous: NotificationTokenManager? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE keeps the low bits: label 2 becomes -2147483646.
        this.label = this.label or Int.MIN_VALUE

        return owner.requestPermission(this)
    }
}
