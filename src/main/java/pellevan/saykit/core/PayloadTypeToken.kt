package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

/**
 * Subclassing TypeToken keeps the generic type so Gson can deserialize RemoteConfig2.
 */
internal class PayloadTypeToken: TypeToken<RemoteConfig2>()
