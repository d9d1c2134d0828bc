package pellevan.saykit.core

/**
 * The activity states ActivityTracker holds are the Payload types.
 */
typealias ServiceMarker = Payload
