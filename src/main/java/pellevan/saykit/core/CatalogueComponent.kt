package pellevan.saykit.core

import pellevan.saykit.SayKitSayCatalogShownCallback

/**
 * The catalogue as SayKit uses it: show it, and track an offer of it.
 */
internal interface CatalogueComponent {
    /**
     * All three arguments are nullable, so callers may leave out placement, params and callback.
     */
    suspend fun show(placement: String?, params: String?, callback: SayKitSayCatalogShownCallback?)

    fun trackOffer(source: String?)
}
