package pellevan.shared.common

import kotlin.time.Duration

import pellevan.shared.platform.CurrentDuration
import pellevan.shared.util.RawDurations

/**
 * Time passed since a moment read from [CurrentDuration]. Java implements and calls
 * getDiff_wmV0flA with Durations as their raw longs; Kotlin calls [getDiff].
 */
interface TimeDiffer {
    fun getDiff_wmV0flA(since: Long): Long

    fun getDiff(since: Duration): Duration =
        RawDurations.toDuration(getDiff_wmV0flA(RawDurations.fromDuration(since))) as Duration

    interface Dependencies {
        val currentDuration: CurrentDuration
    }
}
