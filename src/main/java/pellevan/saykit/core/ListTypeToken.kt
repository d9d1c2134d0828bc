/*
 * Gson type token for deserializing a mutable list of JsonRecord.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

class ListTypeToken : TypeToken<MutableList<JsonRecord>>()
