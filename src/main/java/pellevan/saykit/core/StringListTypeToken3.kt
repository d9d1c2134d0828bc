/*
 * Captures the generic type List<String> so Gson can deserialize it despite erasure.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken3: TypeToken<List<String>>()
