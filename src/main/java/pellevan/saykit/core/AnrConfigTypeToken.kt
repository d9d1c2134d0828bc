/*
 * Gson TypeToken subclass that captures AnrConfig as a runtime type.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class AnrConfigTypeToken : TypeToken<AnrConfig>()
