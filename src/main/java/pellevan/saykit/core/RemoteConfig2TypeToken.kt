package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

/**
 * Preserves the RemoteConfig2 type for Gson deserialization.
 */
internal class RemoteConfig2TypeToken : TypeToken<RemoteConfig2>()
