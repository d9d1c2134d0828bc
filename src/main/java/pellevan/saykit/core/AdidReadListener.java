/*
 * Bridges the Adjust adid callback into a coroutine: when the SDK reports the adid, the stored
 * continuation is resumed with it, but only while it is still active.
 */
package pellevan.saykit.core;

import com.adjust.sdk.OnAdidReadListener;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class AdidReadListener implements OnAdidReadListener {
	public final CancellableContinuation continuation;

	public AdidReadListener(CancellableContinuationImpl continuation)
	{
		this.continuation = continuation;
	}

	@Override
	public void onAdidRead(String adid)
	{
		ContinuationUtils.resumeIfActive(this.continuation, adid);
	}
}
