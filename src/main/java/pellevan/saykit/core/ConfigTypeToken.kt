/*
 * Subclassing TypeToken records Data.Config as the generic type that Gson reads when it
 * deserializes.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class ConfigTypeToken : TypeToken<Data.Config>()
