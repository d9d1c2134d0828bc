/*
 * When resumed, this continuation saves the result, sets the sign bit of label while keeping its
 * low bits, and calls ReviewRequester.requestReview again with itself.
 */
package pellevan.saykit.core

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RequestReviewContinuation(
    private val owner: ReviewRequester,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    /**
     * Nullable slots for a requester, a ReviewManager and a ReviewInfo. This class never assigns
     * them.
     */
    var reviewOwner: ReviewRequester? = null
    var reviewManager: ReviewManager? = null
    var reviewInfo: ReviewInfo? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.requestReview(this)
    }
}
