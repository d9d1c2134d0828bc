/*
 * Deserializes a JSON string into a PurchaseCheckerRequestDto, using the Gson instance reached
 * through the delegate's request parser.
 */
package pellevan.saykit.core

class JsonParseLambda(private val delegate: PurchaseChecker, private val data: String) {

    suspend fun invoke(): PurchaseCheckerRequestDto {
        val parser = delegate.context.requestParser
        val typeToken = PurchaseCheckerRequestTypeToken()

        return parser.host.gson.fromJson<PurchaseCheckerRequestDto>(data, typeToken.getType())
    }
}
