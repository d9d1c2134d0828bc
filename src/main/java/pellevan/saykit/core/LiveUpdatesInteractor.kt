/*
 * Holds live-update state (timer, enabled flag and the hashes of commands already sent) and turns
 * remote config sections into LiveUpdate events emitted on a shared flow. On construction it
 * launches a LiveUpdatesLoop in the component scope and passes it this interactor. applyAdConfig
 * validates the timer groups and the interstitial-reward flag. sendCommands forwards each command
 * once by hash. applyConfig emits the effective timer. persist and restoreState write and read the
 * timer and hashes through the repository.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import pellevan.shared.util.RawDurations

internal class LiveUpdatesInteractor(private val components: AppComponent2) : LiveUpdatesApi, AppDependencies by components {

    /**
     * There is no replay and no buffer, so emit suspends until every current subscriber takes the
     * event, and an event emitted while nothing is subscribed is lost.
     */
    val updates: MutableSharedFlow<LiveUpdateEvent> = MutableSharedFlow()
    val mutex: Mutex = Mutex()

    var hashes: List<String> = listOf()
    var timer: Duration = 15.seconds
    var enabled: Boolean = true

    /**
     * Holds the previously accepted timer list, which is reported as timersBackend on the next
     * accepted update. It stays null until the first update is accepted.
     */
    private var lastGroups: List<Int?>? = null

    init {
        logger.info("[LiveUpdates][Interactor] enabled=$enabled, timer=$timer, hashes=$hashes")
        // Restores the persisted timer and hashes, then starts the timer.
        components.coroutineScope.launch { LiveUpdatesLoop(this@LiveUpdatesInteractor).run() }
    }

    suspend fun applyAdConfig(adConfig: RemoteConfig.AdConfig?) {
        if (adConfig != null) {
            adConfig.timers?.also { timers ->
                // Exactly four timers: either all disabled (-1) or none negative
                if (timers.size == 4 && (timers.all { it == -1 } || timers.none { it == null || it < 0 })) {
                    val timersStatic = timers.joinToString(",")
                    val timersBackend = lastGroups?.joinToString(",")

                    events.trackEvent(
                        eventName = "sk_server_ads_group",
                        timersStatic = timersStatic,
                        timersBackend = timersBackend
                    )
                    // This is set after tracking, so the event pairs the previous group with the
                    // new one.
                    lastGroups = timers
                    updates.emit(LiveUpdateApplyEvent(adConfig.getFirstTimer(), adConfig.getSecondTimer(), adConfig.getThirdTimer(), adConfig.getFourthTimer()))
                } else {
                    val message = "[LiveUpdates][Interactor][adConfig] timers=${timers.joinToString(",")}"
                    logger.warning(message)
                    events.trackEvent("sk_warning", timersStatic = message)
                }
            }
        }

        adConfig?.interstitialRewardReplace?.also { value ->
            if (value in 0..1) {
                updates.emit(LiveUpdateStateEvent(FlagUtils.isEnabled(value)))
            } else {
                val message = "[LiveUpdates][Interactor][adConfig] Invalid value interstitial_reward_replace=$value"
                logger.error(message)
                events.trackEvent("sk_exception", timersStatic = message)
            }
        }
    }

    fun sendCommands(commands: List<RemoteConfig.Command>) {
        commands.forEach { command ->
            if (command.hash !in hashes) {
                commandSender.sendCommand(command)
                hashes += command.hash
            }
        }
    }

    suspend fun applyConfig(config: RemoteConfig.ConfigSection?) {
        if (config != null) {
            enabled = config.enabled.value
            // The property keeps the configured duration even when the section is disabled. Only
            // the emitted value below is forced to zero.
            timer = RawDurations.toDuration(config.timer.value) as Duration

            logger.info("[LiveUpdates][Interactor][config] enabled=$enabled, timer=$timer")

            // This local shadows the property. For example, enabled=false with 30s emits zero, and
            // so does enabled=true with a negative timer.
            val timer = if (enabled && timer > Duration.ZERO) {
                timer
            } else {
                Duration.ZERO
            }

            updates.emit(LiveUpdateTimerEvent(RawDurations.fromDuration(timer)))
        }
    }

    suspend fun persist() {
        // Only the timer and hashes are written. The enabled flag is not stored, so after
        // restoreState it keeps its default of true.
        liveUpdatesRepository.writeData(InitResponse(InitResponse.InitConfig(DurationValue(RawDurations.fromDuration(timer))), hashes))
    }

    suspend fun restoreState() {
        // A null read leaves the defaults in place: 15 seconds and no hashes.
        liveUpdatesRepository.readData()?.also { data ->
            hashes = data.commandHashes
            timer = RawDurations.toDuration(data.config.timer.value) as Duration
        }
    }
}
