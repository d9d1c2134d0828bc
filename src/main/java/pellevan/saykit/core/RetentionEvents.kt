package pellevan.saykit.core

/** SayKitInitializer's name for UserStateService when it sends the session events. */
typealias RetentionEvents = UserStateService
