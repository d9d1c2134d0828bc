/*
 * Gson type token with the same nullable float list type as FloatListTypeToken.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

class FloatListTypeTokenCopy : TypeToken<List<Float?>?>()
