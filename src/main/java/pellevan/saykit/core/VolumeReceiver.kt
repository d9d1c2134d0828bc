package pellevan.saykit.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Reads the music stream volume on every volume broadcast and hands it to the monitor.
 */
internal class VolumeReceiver(private val monitor: VolumeMonitor) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // tryEmit does not suspend, so onReceive returns at once; a reading the flow cannot take
        // is dropped.
        monitor.volumeChanges.tryEmit(monitor.getVolume())
    }
}
