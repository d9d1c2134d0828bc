/*
 * Gson type token used to read a JSON array as a List<AdsPlace>.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class AdsPlacesType : TypeToken<List<AdsPlace>>()
