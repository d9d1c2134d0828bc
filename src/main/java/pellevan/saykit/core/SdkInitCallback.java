/*
 * Bridges AppLovin SDK initialization into a suspended coroutine, which resumes with the
 * configuration the SDK reports.
 */
package pellevan.saykit.core;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import kotlinx.coroutines.CancellableContinuation;

public final class SdkInitCallback implements AppLovinSdk.SdkInitializationListener {

    public final CancellableContinuation continuation;

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // The configuration object passes through unchanged.
        ContinuationUtils.resumeIfActive(this.continuation, configuration);
    }

    public SdkInitCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

}
