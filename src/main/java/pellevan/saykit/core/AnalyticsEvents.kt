package pellevan.saykit.core

/** SayKit's name for SessionStats, which holds the analytics state and sends its events. */
typealias AnalyticsEvents = SessionStats
