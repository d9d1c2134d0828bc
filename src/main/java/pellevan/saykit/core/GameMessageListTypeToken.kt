/*
 * Gson TypeToken subclass that keeps the List<GameMessage> element type past erasure.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class GameMessageListTypeToken : TypeToken<List<GameMessage>>()
