/*
 * Wraps ConsentData in a Gson TypeToken so its full type survives erasure.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class ConsentTypeToken : TypeToken<ConsentData>()
