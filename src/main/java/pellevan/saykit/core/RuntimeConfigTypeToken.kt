package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

/**
 * Preserves the RuntimeConfig type for Gson deserialization.
 */
internal class RuntimeConfigTypeToken : TypeToken<RuntimeConfig>()
