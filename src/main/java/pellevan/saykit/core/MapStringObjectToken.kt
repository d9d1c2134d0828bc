/*
 * Gson type capture for Map<String, Any>; the empty body adds nothing.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class MapStringObjectToken : TypeToken<Map<String, Any>>() {}
