/*
 * Opens a URL in a Custom Tab on the activity tracked by ActivityTracker, suspending until one is
 * resumed. Launch failures are logged, sent as an sk_exception event and recorded to crashlytics
 * before the fallback runs.
 */
package pellevan.saykit.core

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import kotlinx.coroutines.flow.first
import pellevan.saykit.util.SayKitThrowable

internal class ChromeTabsLauncher(private val delegate: ServiceProvider): ServiceProvider by delegate {
    suspend fun openUrl(url: String) {
        val loggingTag = "[ChromeTabs][open] url=${url}"
        logger.debug(loggingTag)

        // Throws ClassCastException if extraMarker is not an ActivityTracker. Because the
        // predicate excludes null, the !! cannot fail. This line runs outside the try, so no
        // fallback covers it.
        val activity: Activity = (extraMarker as ActivityTracker).resumedFlow.first { it != null }!!
        val uri = Uri.parse(url)

        try {
            val builder = CustomTabsIntent.Builder()
            builder.build().launchUrl(activity, uri)
        } catch (e: Throwable) {
            logger.error(loggingTag, e)
            eventLogger.track(
                "sk_exception",
                issueCode = loggingTag,
                issueMessage = e.message,
            )
            // The original cause is wrapped with the tag, so the recorded exception carries the
            // URL.
            crashReporter.crashlytics.recordException(SayKitThrowable(loggingTag, e))
            // Any failure to launch the custom tab falls back to externalBrowserOpener.openUrl after it is
            // logged, tracked and recorded.
            externalBrowserOpener.openUrl(url)
        }
    }
}
