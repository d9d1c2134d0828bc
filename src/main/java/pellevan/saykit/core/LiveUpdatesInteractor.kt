package pellevan.saykit.core

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class LiveUpdatesInteractor(private val components: AppComponent2) : LiveUpdatesApi, AppDependencies by components {

    private val updates: MutableSharedFlow<LiveUpdatesApi.Update> = MutableSharedFlow()
    private val mutex: Mutex = Mutex()

    private var hashes: List<Int> = listOf()
    private var timer: Duration = 15.seconds
    private var enabled: Boolean = true

    private var lastGroups: List<Int>? = null

    init {
        logger.info("[LiveUpdates][Interactor] enabled=$enabled, timer=$timer, hashes=$hashes")
    }

    private suspend fun applyAdConfig(adConfig: RemoteConfig.AdConfig?) {
        if (adConfig != null) {
            adConfig.timers?.also { timers ->
                // Exactly four timers: either all disabled (-1) or none negative
                if (timers.size == 4 && (timers.all { it == -1 } || timers.none { it < 0 })) {
                    val timersStatic = timers.joinToString(",")
                    // Groups from the previous accepted config, or null on the first one, so the
                    // event records old and new.
                    val timersBackend = lastGroups?.joinToString(",")

                    analytics.trackEvent(
                        eventName = "sk_server_ads_group",
                        timersStatic = timersStatic,
                        timersBackend = timersBackend
                    )
                    // Only valid timer lists are remembered; rejected lists leave the previous
                    // groups in place.
                    lastGroups = timers
                    updates.emit(LiveUpdatesApi.AdTimersEvent(adConfig.firstTimer, adConfig.secondTimer, adConfig.thirdTimer, adConfig.fourthTimer))
                } else {
                    val message = "[LiveUpdates][Interactor][adConfig] timers=${timers.joinToString(",")}"
                    logger.warning(message)
                    analytics.trackEvent("sk_warning", timersStatic = message)
                }
            }
        }

        adConfig?.interstitialRewardReplace?.also { value ->
            if (value in 0..1) {
                updates.emit(LiveUpdatesApi.InterstitialRewardReplace(FlagUtils.isEnabled(value)))
            } else {
                val message = "[LiveUpdates][Interactor][adConfig] Invalid value interstitial_reward_replace=$value"
                logger.error(message)
                analytics.trackEvent("sk_exception", timersStatic = message)
            }
        }
    }

    private fun sendCommands(commands: List<RemoteConfig.Command>) {
        commands.forEach { command ->
            if (command.hash !in hashes) {
                commandSender.sendCommand(command)
                // The hash is added after sending; restoreState can replace this list with the
                // persisted one.
                hashes += command.hash
            }
        }
    }

    private suspend fun applyConfig(config: RemoteConfig.ConfigSection?) {
        if (config != null) {
            enabled = config.enabled.value
            timer = config.timer.value

            logger.info("[LiveUpdates][Interactor][config] enabled=$enabled, timer=$timer")

            // Disabled or non-positive timers are emitted as zero, e.g. enabled=false with 15s
            // gives ZERO.
            val timer = if (enabled && timer > Duration.ZERO) {
                timer
            } else {
                Duration.ZERO
            }

            updates.emit(LiveUpdatesApi.TimerEvent(timer))
        }
    }

    private suspend fun persist() {
        // Only the timer and command hashes are persisted; the enabled flag and last ad groups are
        // not.
        repository.writeData(InitResponse(InitConfig(DurationValue(timer)), hashes))
    }

    private suspend fun restoreState() {
        repository.readData()?.also { data ->
            hashes = data.commandHashes
            // The restored timer is the raw value, not the zero-adjusted one sent in TimerEvent.
            timer = data.config.timer.value
        }
    }
}
