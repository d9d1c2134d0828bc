package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

/**
 * Keeps the generic InitResponse type so Gson can parse the config into it.
 */
class ConfigTypeToken2 : TypeToken<InitResponse>()
