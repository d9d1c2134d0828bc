/*
 * Parses a JSON string into a PurchaseCheckerResponseDto using the Gson instance reached through
 * the fetcher's context.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class ParseJsonLambda(
    private val fetcher: PurchaseChecker,
    private val json: String,
) {
    operator fun invoke(): PurchaseCheckerResponseDto {
        val delegate = fetcher.context
            .saveMode
            .delegate

        return delegate
            .gson
            .fromJson(
                json,
                object : TypeToken<PurchaseCheckerResponseDto?>() {}.type
            )
    }
}
