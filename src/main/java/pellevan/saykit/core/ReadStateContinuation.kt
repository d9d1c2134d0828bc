/*
 * Continuation for RemoteConfigManager.initialize: each resume records the Result, sets the sign
 * bit of state and calls initialize again with this object as its only argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ReadStateContinuation(
    val owner: RemoteConfigManager,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var state = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        result = data
        state = state or Int.MIN_VALUE
        return owner.initialize(this)
    }
}
