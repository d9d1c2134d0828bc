/*
 * Carries a purchase check result: a success flag, false by default, and an optional token.
 */
package pellevan.saykit.core

import com.google.gson.annotations.SerializedName

data class PurchaseCheckerResponseDto(@SerializedName("success") val success: Boolean = false,
                                      @SerializedName("adjust_iap_token") val adjustIapToken: String? = null
)
