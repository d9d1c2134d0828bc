/*
 * Callback that passes a Play In-App Review ReviewInfo, together with the held continuation, to
 * ContinuationUtils.resumeIfActive so a suspended coroutine can receive it. invoke always returns
 * Unit, and an argument of another type throws ClassCastException.
 */
package pellevan.saykit.core;

import com.google.android.play.core.review.ReviewInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

public final class ReviewInfoCallback implements Function1 {
    public final CancellableContinuation continuation;

    public ReviewInfoCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        ContinuationUtils.resumeIfActive(this.continuation, (ReviewInfo) obj);
        return Unit.INSTANCE;
    }
}
