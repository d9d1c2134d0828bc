package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

/**
 * Subclassing TypeToken keeps the generic type so Gson can deserialize RuntimeConfig.
 */
internal class PayloadTypeToken: TypeToken<RuntimeConfig>()
