/*
 * Captures the SentEventsHolder type so Gson can deserialize into it.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class SentEventsHolderTypeToken : TypeToken<SentEventsHolder>()
