package pellevan.shared.common

import kotlin.time.Duration

import pellevan.shared.platform.CurrentDuration
import pellevan.shared.util.RawDurations

/**
 * Time passed since a moment read from [CurrentDuration]. Java implements and calls
 * getRawDiff with Durations as their raw longs; Kotlin calls [getDiff].
 */
interface TimeDiffer {
    fun getRawDiff(since: Long): Long

    /**
     * Converts since to its raw long, asks getRawDiff, and turns the answer back into a Duration;
     * both ends use RawDurations so the forms match.
     */
    fun getDiff(since: Duration): Duration =
        RawDurations.toDuration(getRawDiff(RawDurations.fromDuration(since))) as Duration

    interface Dependencies {
        val currentDuration: CurrentDuration
    }
}
