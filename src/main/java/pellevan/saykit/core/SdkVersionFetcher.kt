/*
 * Suspends until Adjust reports its SDK version to AdjustSdkVersionListener, which holds the
 * continuation.
 */
package pellevan.saykit.core

import com.adjust.sdk.Adjust
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SdkVersionFetcher {
    public suspend fun fetchSdkVersion(): String? = suspendCancellableCoroutine { continuation ->
        Adjust.getSdkVersion(AdjustSdkVersionListener(continuation))
    }
}
