/*
 * Bridges a Play services Task failure into a suspended coroutine by resuming its continuation
 * with the exception as a failed Result.
 */
package pellevan.saykit.core;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class ContinuationFailureListener implements OnFailureListener {
    public final CancellableContinuation continuation;
    public ContinuationFailureListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }
    @Override
    public void onFailure(Exception exception) {
        // Only an active continuation is resumed, so a failure that arrives after cancellation or
        // after an earlier resume is dropped.
        if (continuation.isActive()) {
            continuation.resumeWith(ResultKt.createFailure(exception));
        }
    }
}
