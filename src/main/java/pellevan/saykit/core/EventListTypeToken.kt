/*
 * Captures the generic type List<GameMessage> so Gson can handle it despite type erasure.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class EventListTypeToken : TypeToken<List<GameMessage>>()
