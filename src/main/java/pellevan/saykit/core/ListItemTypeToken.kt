/*
 * Captures the generic type List<AdsPlace> so Gson can deserialize it despite erasure.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class ListItemTypeToken: TypeToken<List<AdsPlace>>()
