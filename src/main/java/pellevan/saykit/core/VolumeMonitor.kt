/*
 * Exposes the music-stream volume as volumeLevel, a StateFlow fed by debounced and deduplicated
 * values from volumeChanges. A volume-change receiver is registered when the monitor is
 * constructed.
 */
package pellevan.saykit.core

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

internal class VolumeMonitor(
    appComponent: AppComponent,
) : AppEnvironment by appComponent {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Replay 1 with DROP_OLDEST means emits never suspend, and the newest level is always kept.
     */
    val volumeChanges = MutableSharedFlow<Int>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Levels 3, 4 and 5 arriving within 500 ms yield only 5. The flow is seeded from getVolume(),
     * so audioManager must be initialized above it.
     */
    val volumeLevel: StateFlow<Int> =
        volumeChanges
            .debounce(500.toDuration(DurationUnit.MILLISECONDS))
            .distinctUntilChanged()
            .stateIn(coroutineScope, SharingStarted.Eagerly, getVolume())

    init {
        // Runs after every property initializer, because init follows them in declaration order.
        registerVolumeReceiver()
    }

    fun getVolume(): Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    fun registerVolumeReceiver() {
        val receiver = VolumeReceiver(this)
        val intentFilter = IntentFilter("android.media.VOLUME_CHANGED_ACTION")
        context.registerReceiver(receiver, intentFilter)
    }
}
