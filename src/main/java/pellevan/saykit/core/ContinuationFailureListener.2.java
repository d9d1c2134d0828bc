package pellevan.saykit.core;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Fails the waiting coroutine with the task's exception.
 */
public final class ContinuationFailureListener implements OnFailureListener {
    public final CancellableContinuation continuation;

    public ContinuationFailureListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exc) {
        // Does nothing once the continuation is no longer active, so it is never resumed twice.
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(exc)));
        }
    }
}
