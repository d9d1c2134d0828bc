/*
 * Gson type token for reading nullable lists of nullable floats.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

class FloatListTypeToken : TypeToken<List<Float?>?>()
