package pellevan.saykit.core

/** SayKit's name for PreferenceCache. */
internal typealias Preferences = PreferenceCache
