/*
 * Captures the InitResponse type for Gson generic deserialization.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class InitResponseTypeToken : TypeToken<InitResponse>()
