package pellevan.saykit.core

/** SayKitInitializer's name for SessionStats. */
typealias AnalyticsEvent = SessionStats
