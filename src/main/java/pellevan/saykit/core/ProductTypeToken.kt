/*
 * Captures AnalyticsState as a full generic type for Gson deserialization.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class ProductTypeToken : TypeToken<AnalyticsState>()
