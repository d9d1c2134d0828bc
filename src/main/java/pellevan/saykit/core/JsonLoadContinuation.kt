/*
 * Stores each resume's Result and calls AttributionApi.loadJson again with null, 0 and itself;
 * json is declared but untouched here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pellevan.saykit.core

import com.google.gson.JsonObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class JsonLoadContinuation(
    val owner: AttributionApi,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var json: JsonObject? = null
    var result: Any? = null
    var state = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        result = data
        // OR with Int.MIN_VALUE sets only the sign bit: state 2 becomes -2147483646.
        state = state or Int.MIN_VALUE
        return owner.loadJson(null, 0, this)
    }
}
