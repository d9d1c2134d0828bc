/*
 * Launches a coroutine in a new scope built from the parent continuation's context, optionally
 * adding a given context.
 */
package pellevan.saykit.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public abstract class CoroutineLauncher {

    // bit 1 of mask: use an empty context instead of the given one
    public static Job launchCoroutine(CoroutineContext context, Function2 block, Continuation parent, int mask) {
        // For example, mask 1 or 3 picks the empty context, so the coroutine inherits only the
        // parent's context, while mask 0 or 2 adds the given one.
        CoroutineContext launchContext = (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
        // Starts with CoroutineStart.DEFAULT and returns the Job, which callers can cancel or
        // join.
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(parent.getContext()), launchContext, CoroutineStart.DEFAULT, block);
    }

}
