package pellevan.shared.platform

import kotlin.time.Duration

import pellevan.shared.util.RawDurations

/**
 * The current time since the epoch. Java implements and calls getRawValue, which gives the
 * Duration as its raw long (the JVM form of a Kotlin Duration); Kotlin reads [value].
 */
interface CurrentDuration {
    fun getRawValue(): Long

    /**
     * Computed from getRawValue at each read, so two reads can differ.
     */
    val value: Duration
        get() = RawDurations.toDuration(getRawValue()) as Duration
}
