/*
 * Bridges Adjust's attribution-read listener to a coroutine. When Adjust delivers the attribution,
 * it is passed with the held continuation to ContinuationUtils.resumeIfActive, so a suspended
 * caller can receive it.
 */
package pellevan.saykit.core;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionReadListener;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class AttributionReadCallback implements OnAttributionReadListener {
    public final CancellableContinuation continuation;

    public AttributionReadCallback(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onAttributionRead(AdjustAttribution adjustAttribution) {
        ContinuationUtils.resumeIfActive(continuation, adjustAttribution);
    }
}
