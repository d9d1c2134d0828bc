/*
 * Runs a catalog-shown callback with its argument and stops any throwable from propagating: the
 * failure is logged, tracked as an sk_exception metric under the tag and recorded by Crashlytics.
 */
package pellevan.saykit.core

import pellevan.saykit.SayKitSayCatalogShownCallback

internal class CatalogShownInvoker(
    private val callback: SayKitSayCatalogShownCallback,
    private val arg: String,
    private val manager: SayCatalogueManager,
    private val tag: String
) {

    @Suppress("detekt:TooGenericExceptionCaught")
    fun invoke() {
        try {
            callback.invoke(arg)
        } catch (t: Throwable) {
            manager.logger.error(tag, t)
            manager.metrics.track("sk_exception", info = tag, details = t.message)
            manager.crashReporter.crashlytics.recordException(t)
        }
    }
}
