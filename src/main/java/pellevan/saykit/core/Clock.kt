package pellevan.saykit.core

/** SayKit's name for DurationSeconds. */
typealias Clock = DurationSeconds
