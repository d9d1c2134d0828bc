/*
 * Runs the Google UMP consent flow within a time limit read from remote config. show picks which
 * progress handle awaitConsent displays and which analytics tags a failure gets. awaitConsent
 * requests a consent update and maps the UMP status. When consent is required, it loops loading
 * and showing the form until one is accepted, a load fails or a timeout hits. Every exit from
 * awaitConsent disposes the current handle.
 */
package pellevan.saykit.core

import com.google.android.ump.ConsentInformation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pellevan.shared.platform.CurrentDuration

/**
 * Each dependency is a getter that reads the delegate on every access rather than a stored copy.
 */
internal class GoogleConsentController(private val delegate: AppComponent2) : ConsentDependencies {
    override val remoteConfigManager: AdsConfigProvider
        get() = delegate.remoteConfigManager

    override val settingsStore: LoaderPopupApi
        get() = delegate.settingsStore

    override val consentClient: GoogleConsentPopup
        get() = delegate.consentClient

    override val analytics: EventLogger
        get() = delegate.eventLogger

    override val logger: Logger
        get() = delegate.logger

    override val currentDuration: CurrentDuration
        get() = delegate.currentDuration

    fun logWarning(msg: String) {
        logger.warning(msg)
        analytics.sendEvent(name = "sk_warning", message = msg)
    }

    /**
     * Logs the load outcome, warning on ErrorResult, then reduces it to the form on FormSuccess or
     * null otherwise.
     */
    private suspend fun load() = consentClient.loadConsentForm().also {
        val msg = "[GoogleConsentController][load] result=$it"
        when (it) {
            is ErrorResult -> logWarning(msg)
            is FormSuccess -> logger.info(msg)
        }
    }.let {
        if (it is FormSuccess) it.form else null
    }

    /** Clears the UMP answer, so the form is required again. */
    fun reset() = consentClient.consentInformation.reset()

    private suspend fun update(): Boolean {
        val e = consentClient.requestConsentUpdate()
        return if (e == null) {
            logger.info("[GoogleConsentController][update] error=null")
            true
        } else {
            logWarning("[GoogleConsentController][update] error=$e")
            false
        }
    }

    suspend fun show(fromSettings: Boolean): Boolean {
        logger.info("[GoogleConsentController][show] fromSettings=$fromSettings")

        // The startup path and the settings path differ only in the handle passed to awaitConsent
        // and in the settings tag on failure events.
        if (!fromSettings) {
            // An empty handle: disposing it does nothing, and the lambda hands back this same
            // object on each call.
            val handle = DisposableHandle { }
            return when (awaitConsent { handle }) {
                is ConsentFailure -> {
                    analytics.sendEvent(name = "sk_consent_error")
                    false
                }
                is ConsentTimeout -> {
                    analytics.sendEvent(name = "sk_consent_error", error = "timeout")
                    false
                }
                is ConsentSuccess -> true
            }
        }

        return when (awaitConsent { getDisposable() }) {
            is ConsentFailure -> {
                analytics.sendEvent(name = "sk_consent_error", message = "settings")
                false
            }
            is ConsentTimeout -> {
                analytics.sendEvent(name = "sk_consent_error", message = "settings", error = "timeout")
                false
            }
            is ConsentSuccess -> true
        }
    }

    suspend fun awaitConsent(show: () -> DisposableHandle?): ConsentResult {
        var handle = show()
        // The value is in seconds, so a config value of 10 gives a 10-second budget shared by the
        // update and the first form load.
        val timeout = RemoteConfigManager.config.runtime.consent_request_timeout.toDuration(DurationUnit.SECONDS)
        val timeMark = currentDuration.value
        val updated = try {
            withTimeout(timeout) {
                update()
            }
        } catch (e: TimeoutCancellationException) {
            handle?.dispose(); handle = null
            return ConsentTimeout()
        }

        val elapsed = currentDuration.value - timeMark
        if (!updated) {
            handle?.dispose(); handle = null
            return ConsentFailure()
        }
        // If the update used the whole budget, the first load would get zero or negative time, so
        // this returns a timeout instead.
        if (elapsed >= timeout) {
            handle?.dispose(); handle = null
            return ConsentTimeout()
        }

        val info = consentClient.consentInformation
        // Statuses other than the three known UMP values become UnknownState, which ends in
        // ConsentFailure.
        val consentStatus = info.getConsentStatus().let {
            when (it) {
                ConsentInformation.ConsentStatus.NOT_REQUIRED -> NotRequiredStatus.INSTANCE
                ConsentInformation.ConsentStatus.REQUIRED -> RequiredStatus.INSTANCE
                ConsentInformation.ConsentStatus.OBTAINED -> ObtainedStatus.INSTANCE
                else -> UnknownState.INSTANCE
            }
        }
        logger.info("[GoogleConsentController][getStatus] status=$consentStatus")

        when (consentStatus) {
            NotRequiredStatus.INSTANCE,
            ObtainedStatus.INSTANCE -> {
                handle?.dispose(); handle = null
                return ConsentSuccess()
            }
            UnknownState.INSTANCE -> {
                handle?.dispose(); handle = null
                return ConsentFailure()
            }
            RequiredStatus.INSTANCE -> {
            }
        }

        // Retry until the form is shown or cannot be loaded; the first attempt only gets the remaining time.
        var isFirstTry = true
        while (true) {
            // The finally below clears the handle after every load, so each retry calls show
            // again.
            handle = handle ?: show()

            val form = try {
                if (isFirstTry) {
                    // With a 10-second timeout and 3 seconds spent on the update, this first load
                    // gets 7 seconds; retries get the full 10.
                    withTimeout(timeout - elapsed) {
                        load()
                    }
                } else {
                    withTimeout(timeout) {
                        load()
                    }
                }
            } catch (e: TimeoutCancellationException) {
                return ConsentTimeout()
            } finally {
                // Runs on success, null form and timeout alike, so no handle stays open while the
                // form is shown.
                handle?.dispose(); handle = null
            }

            if (form == null) {
                return ConsentFailure()
            }

            if (isFirstTry) {
                analytics.sendEvent(
                    name = "gdpr_show_consent",
                    message = "admob",
                )
            }

            // A form that fails to show starts another round with a fresh load, and the analytics
            // event is not repeated.
            if (showForm(form)) {
                return ConsentSuccess()
            }

            isFirstTry = false
        }
    }

    suspend fun showForm(form: ConsentFormHolder): Boolean {
        val e = consentClient.showForm(form)
        return if (e == null) {
            logger.info("[GoogleConsentController][showForm] error=null")
            true
        } else {
            logWarning("[GoogleConsentController][showForm] error=$e")
            false
        }
    }

    /**
     * Treats the settings store as a LoaderPopup and shows it; the returned handle is what
     * awaitConsent disposes.
     */
    private fun getDisposable() = (delegate.settingsStore as LoaderPopup).show()
}
