/*
 * Adapts a callback that takes Void into coroutine resumption: invoking it ignores the argument
 * and resumes the stored continuation with Unit if it is still active.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

public final class ResumeOnVoidCallback implements Function1<Void, Unit> {
    public final CancellableContinuation<Unit> continuation;

    public ResumeOnVoidCallback(CancellableContinuation<Unit> continuation) {
        this.continuation = continuation;
    }
    @Override
    public Unit invoke(Void ignore) {
        ContinuationUtils.resumeIfActive(continuation, Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
