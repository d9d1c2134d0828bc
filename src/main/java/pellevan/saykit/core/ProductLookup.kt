/*
 * Asks the purchase checker about one product, passing its id trimmed, or null when blank, plus
 * the callback; scope goes unused.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import pellevan.saykit.SayKitInAppProductCallback
import pellevan.shared.util.trimOrNullIfBlank

class ProductLookup(private val productId: String, private val callback: SayKitInAppProductCallback) {
    suspend operator fun invoke(scope: CoroutineScope) {
        ServiceLocator.purchaseChecker.value.checkPurchase(productId.trimOrNullIfBlank, callback)
    }
}
