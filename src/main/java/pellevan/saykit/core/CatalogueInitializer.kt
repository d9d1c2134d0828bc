/*
 * Starts the shared CatalogueManager with the bridge's context, the URL as a string and the test
 * flag; invoke only forwards these.
 */
package pellevan.saykit.core

import okhttp3.HttpUrl
import pellevan.shared.platform.CatalogueManager
import pellevan.shared.util.asString

internal class CatalogueInitializer(
    private val manager: SayCatalogueManager,
    private val url: HttpUrl,
    private val isTest: Boolean
) {
    suspend fun invoke() {
        CatalogueManager.init(
            manager.catalogueBridge.context,
            url.asString,
            isTest
        )
    }
}
