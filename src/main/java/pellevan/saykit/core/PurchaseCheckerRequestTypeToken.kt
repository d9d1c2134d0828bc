/*
 * Subclasses TypeToken so that PurchaseCheckerRequestDto is captured as the target type for Gson.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class PurchaseCheckerRequestTypeToken : TypeToken<PurchaseCheckerRequestDto>()
