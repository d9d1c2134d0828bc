/*
 * Passes the Adjust SDK version from the read callback to ContinuationUtils.resumeIfActive for the
 * waiting coroutine, with every "android" substring removed.
 */
package pellevan.saykit.core

import com.adjust.sdk.OnSdkVersionReadListener
import kotlinx.coroutines.CancellableContinuation

internal class AdjustSdkVersionListener(
    private val continuation: CancellableContinuation<String?>
) : OnSdkVersionReadListener {

    override fun onSdkVersionRead(version: String) {
        ContinuationUtils.resumeIfActive(continuation, version.replace("android", ""))
    }

}
