package pellevan.saykit.core

import pellevan.shared.platform.CatalogueManager

internal class ShowCatalogueAction(base: SayCatalogueManager, private val placement: String, private val source: String?) {
    /**
     * The bridge is captured once, but its context is read on each show call.
     */
    private val catalogueProvider = base.catalogueBridge

    fun show() {
        CatalogueManager.show(catalogueProvider.context, placement, source)
    }
}
