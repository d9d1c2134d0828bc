/*
 * Gson TypeToken subclass that captures AdsSettings as a runtime type.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class AdsSettingsTypeToken : TypeToken<AdsSettings>()
