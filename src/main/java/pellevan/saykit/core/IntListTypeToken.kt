/*
 * Gson type token that carries the generic type List<Int> for deserialization.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class IntListTypeToken : TypeToken<List<Int>>() {
}
