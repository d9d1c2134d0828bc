/*
 * Gson type token for a map of string keys to nullable values.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, Any?>>()
