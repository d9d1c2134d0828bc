package pellevan.shared.common

import pellevan.shared.platform.CurrentDuration

/**
 * The current date and time as text, for events and requests.
 */
interface CurrentDateTime {
    /** For example "2024-05-01 13:45:10". */
    val value: String

    /** For example "2024-05-01 13:45:10 +03:00". */
    val valueWithTimezone: String

    /**
     * The clock to read, and the formatter that turns its reading into the two strings.
     */
    interface Dependencies {
        val currentDuration: CurrentDuration

        val dateTimeFormatter: DateTimeFormatter
    }
}
