/*
 * Reads install-referrer data once: it builds a client on the delegated context, suspends until
 * the connection listener resumes with a response code, then maps that code to a ResultStatus. An
 * OK code yields both timestamps plus the referrer string, trimmed to null when blank. Each other
 * known code maps to its shared instance, and any unrecognised code is kept inside UnknownCode.
 */
package pellevan.saykit.core

import com.android.installreferrer.api.InstallReferrerClient
import kotlinx.coroutines.suspendCancellableCoroutine
import pellevan.shared.util.trimOrNullIfBlank

internal class InstallReferrerFetcher(
    dependencies: AppComponent2
) : InstallReferrerDependencies by dependencies {
    suspend fun fetchReferrer(): ResultStatus {
        val client = InstallReferrerClient.newBuilder(context).build()

        val responseCode = suspendCancellableCoroutine<Int> { continuation ->
            client.startConnection(InstallReferrerListener(continuation))
        }

        val state = when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK ->
                try {
                    val response = client.installReferrer
                    InstallReferrerResult(
                        installBeginTimestampSeconds = response.installBeginTimestampSeconds,
                        referrerClickTimestampSeconds = response.referrerClickTimestampSeconds,
                        installReferrer = response.installReferrer.trimOrNullIfBlank(),
                    )
                } catch (error: Throwable) {
                    ReferrerDetailsError(error)
                }

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE ->
                ServiceUnavailable.instance
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED ->
                FeatureNotSupported.instance
            InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR ->
                DeveloperError.instance
            InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR ->
                PermissionError.instance
            InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED ->
                ServiceDisconnected.instance
            else -> UnknownCode(responseCode)
        }

        // Reached after every mapped code, so the client is released whether the lookup succeeded
        // or not.
        client.endConnection()

        return state
    }
}
