/*
 * Adds OkHttpClient.Builder shortcuts for single-host certificate pinning and one shared timeout.
 */
package pellevan.shared.util

import java.util.concurrent.TimeUnit

import kotlin.time.Duration

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.certificatePinner(host: String, pin: String): OkHttpClient.Builder {
    return certificatePinner(CertificatePinner.Builder().add(host, pin).build())
}

fun OkHttpClient.Builder.timeouts(duration: Duration): OkHttpClient.Builder {
    // Sub-millisecond parts are truncated, e.g. 1.5 ms gives 1 ms; in OkHttp, zero disables every
    // timeout.
    return duration.inWholeMilliseconds.let {
        callTimeout(it, TimeUnit.MILLISECONDS)
            .connectTimeout(it, TimeUnit.MILLISECONDS)
            .readTimeout(it, TimeUnit.MILLISECONDS)
            .writeTimeout(it, TimeUnit.MILLISECONDS)
    }
}
