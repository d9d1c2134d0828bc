/*
 * Captures the List<String> generic type so Gson can read string lists.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken2 : TypeToken<List<String>>()
