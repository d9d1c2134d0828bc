package pellevan.saykit.core

/** SayKit's name for UserStateService when it sends the level and tutorial conversion events. */
typealias ConversionEvents = UserStateService
