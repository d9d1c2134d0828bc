/*
 * Turns OkHttp's callback-based enqueue into one suspending GET, which the asset download, image
 * loading and event tracking await for the read result or the exception.
 */
package pellevan.saypromo.internal

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * GETs [url] and reads a 2xx body with [read] on OkHttp's thread; any other answer throws.
 * Cancelling the coroutine cancels the call.
 */
internal suspend fun <T> OkHttpClient.load(url: HttpUrl, read: (ResponseBody) -> T): T =
    suspendCancellableCoroutine { continuation ->
        val call = newCall(Request.Builder().url(url).build())
        // Registered before the call is enqueued, so cancelling the coroutine at any point
        // afterwards also cancels the HTTP call.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // runCatching gathers both a non-2xx status and any exception thrown by read, so
                // each response resumes the coroutine once, and use closes the response either
                // way. A 404, for example, reaches the caller as an IOException, like a network
                // failure.
                val result = runCatching {
                    response.use {
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code} for $url")
                        read(it.body!!)
                    }
                }
                result.fold({ continuation.resume(it) }, { continuation.resumeWithException(it) })
            }
        })
    }
