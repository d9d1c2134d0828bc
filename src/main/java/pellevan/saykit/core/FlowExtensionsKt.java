/*
 * Static Flow helpers. distinct drops a repeated emission only when it is the very same object
 * reference, and firstValue suspends until IsNotNullLambda accepts a value.
 */
package pellevan.saykit.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FlowExtensionsKt {
    public static final boolean isSameReference(@Nullable Object x, @Nullable Object y) {
        // This compares references, not equals, so two equal but separate objects both pass
        // through distinct.
        return y == x;
    }

    @NotNull
    public static final Flow distinct(@NotNull Flow flow) {
        return FlowKt.distinctUntilChanged(flow, FlowExtensionsKt::isSameReference);
    }

    @Nullable
    public static final Object firstValue(@NotNull Flow flow, @NotNull Continuation continuation) {
        // The continuation is passed through, so the result may be the COROUTINE_SUSPENDED marker,
        // which the caller must return upward.
        Object objFirst = FlowKt.first(flow, new IsNotNullLambda(null), continuation);
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return objFirst;
    }
}
