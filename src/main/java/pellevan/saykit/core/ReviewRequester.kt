package pellevan.saykit.core

import android.content.Context

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Google Play's in-app review: asks Play for a ReviewInfo, then launches the review flow over the
 * resumed activity. Play decides whether the dialog shows; a failed Play task is thrown.
 */
internal class ReviewRequester(
    private val context: Context,
    private val activityTracker: ActivityTracker,
) {
    suspend fun requestReview(): RateAppSuccess {
        val reviewManager = ReviewManagerFactory.create(context)
        val reviewInfo = suspendCancellableCoroutine<ReviewInfo> { continuation ->
            reviewManager.requestReviewFlow()
                .addOnSuccessListener { ReviewInfoCallback(continuation).invoke(it) }
                .addOnFailureListener { continuation.resumeWithException(it) }
        }
        // Suspends until some activity is resumed. A review requested while the app is in the
        // background waits here until the app comes back to the foreground.
        val activity = activityTracker.resumedFlow.filterNotNull().first()
        // Play completes this task whether or not the dialog was shown. RateAppSuccess therefore
        // does not mean the user rated.
        suspendCancellableCoroutine<Unit> { continuation ->
            reviewManager.launchReviewFlow(activity, reviewInfo)
                .addOnSuccessListener { ResumeOnVoidCallback(continuation).invoke(it) }
                .addOnFailureListener { continuation.resumeWithException(it) }
        }
        return RateAppSuccess
    }
}
