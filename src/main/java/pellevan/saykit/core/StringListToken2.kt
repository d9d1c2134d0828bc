/*
 * Gson type token that carries the generic type List<String> for reading string lists.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class StringListToken2 : TypeToken<List<String>>()
