/*
 * Gson type token that captures the AttributionData type for deserialization.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

class AttributionDataTypeToken : TypeToken<AttributionData>()
