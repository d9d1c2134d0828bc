/*
 * When resumed, this continuation stores the result, flags its label and calls
 * AdEventCollector.emit again with a null value and itself.
 */
package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EmitContinuation(
    private val owner: AdEventCollector,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // ORing in Int.MIN_VALUE sets the sign bit and keeps the low bits, so label 2 becomes
        // Int.MIN_VALUE + 2.
        this.label = this.label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
