/*
 * Subclassing TypeToken captures ConfigResponse as a generic type Gson can read at runtime.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class ConfigResponseTypeToken : TypeToken<ConfigResponse>()
