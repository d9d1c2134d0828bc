package pellevan.saykit.core

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import pellevan.saykit.util.SayKitThrowable

internal class ChromeTabsLauncher(private val delegate: ServiceProvider): ServiceProvider by delegate {
    suspend fun openUrl(url: String) {
        val loggingTag = "[ChromeTabs][open] url=${url}"
        logger.debug(tag = loggingTag)

        // Suspends until some activity is resumed, so a call made while the app is in the
        // background waits rather than failing.
        val activity: Activity = (clock as ActivityTracker).resumedFlow.firstNonNull()
        val uri = Uri.parse(url)

        try {
            val builder = CustomTabsIntent.Builder()
            builder.build().launchUrl(activity, uri)
        } catch (e: Throwable) {
            logger.error(tag = loggingTag, throwable = e)
            events.track(
                "sk_exception",
                issueCode = loggingTag,
                issueMessage = e.message,
            )
            crashReporter.crashlytics.recordException(SayKitThrowable(loggingTag, e))
            // Any failure to launch the custom tab falls back to remoteConfig.openUrl after it is
            // logged, tracked and recorded.
            remoteConfig.openUrl(url)
        }
    }
}
