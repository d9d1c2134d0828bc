/*
 * Captures the generic type List<AdsGroup> so Gson can deserialize it despite erasure.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class EntryListTypeToken: TypeToken<List<AdsGroup>>()
