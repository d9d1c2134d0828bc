/*
 * Continuation for GoogleConsentPopup.requestConsentUpdate: invokeSuspend saves the Result, flags
 * state with its sign bit and calls requestConsentUpdate again with itself, while source is
 * declared but unused here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StepContinuation2(
    val owner: GoogleConsentPopup,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var source: GoogleConsentPopup? = null
    var result: Any? = null
    var state = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        result = data
        state = state or Int.MIN_VALUE
        return owner.requestConsentUpdate(this)
    }
}
