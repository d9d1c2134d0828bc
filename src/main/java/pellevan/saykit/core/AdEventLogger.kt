package pellevan.saykit.core

/** The ad and config code's name for SessionStats. */
typealias AdEventLogger = SessionStats
