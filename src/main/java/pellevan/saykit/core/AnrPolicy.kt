package pellevan.saykit.core

/**
 * When a detected ANR also ends the app, by the remote anr_service_type (1 to 6).
 */
enum class AnrPolicy {
    /**
     * ordinal() runs from 0 to 5, while anr_service_type runs from 1 to 6.
     */
    ANY_GAME,
    ALL_GAME,
    ANY_BACKGROUND,
    ALL_BACKGROUND,
    ALL_ALWAYS,
    ALL_IN_GAME_BACKGROUND,
}
