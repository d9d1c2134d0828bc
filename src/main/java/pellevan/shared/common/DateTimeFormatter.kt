package pellevan.shared.common

import kotlin.time.Duration

import pellevan.shared.util.RawDurations

/**
 * Formats a time since the epoch as a date and time. Java implements and calls the members that
 * take a Duration as its raw long (the JVM form of a Kotlin Duration); Kotlin calls [format].
 */
interface DateTimeFormatter {
    fun formatRaw(timestamp: Long): String

    fun formatRawWithTimezone(timestamp: Long): String

    /**
     * Formats without the timezone; formatRawWithTimezone has no Duration form here.
     */
    fun format(timestamp: Duration): String = formatRaw(RawDurations.fromDuration(timestamp))
}
