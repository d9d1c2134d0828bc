/*
 * Gson request body whose keys are price, currency and transaction_id. The price defaults to zero
 * and the strings default to null.
 */
package pellevan.saykit.core

import com.google.gson.annotations.SerializedName

data class PurchaseCheckerRequestDto(
    @SerializedName("price")
    val price: Float = 0f,

    @SerializedName("currency")
    val currency: String? = null,

    @SerializedName("transaction_id")
    val transactionId: String? = null,
)
