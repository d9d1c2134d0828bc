package pellevan.saypromo.internal

/**
 * Whether SayPromo is ready to load.
 */
internal interface LoadState

/**
 * Ready: [adConfig] holds the query parameters every ad request carries.
 */
internal class ConfiguredState(val adConfig: Map<String, String>) : LoadState
