/*
 * Bridges the install referrer connection callbacks into a suspended coroutine by resuming its
 * continuation with an int code.
 */
package pellevan.saykit.core;

import com.android.installreferrer.api.InstallReferrerStateListener;

import kotlinx.coroutines.CancellableContinuation;

public final class InstallReferrerListener implements InstallReferrerStateListener {

    public final CancellableContinuation continuation;

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // A disconnect resumes the waiting coroutine with -1 in place of a setup response code.
        ContinuationUtils.resumeIfActive(this.continuation, -1);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Passes the service's response code through unchanged.
        ContinuationUtils.resumeIfActive(this.continuation, responseCode);
    }

    public InstallReferrerListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }
}
