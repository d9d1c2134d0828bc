/*
 * Captures RemoteConfigDto as a full generic type for Gson deserialization.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class ConfigTypeToken4 : TypeToken<RemoteConfigDto>()
