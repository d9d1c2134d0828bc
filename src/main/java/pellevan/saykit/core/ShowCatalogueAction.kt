package pellevan.saykit.core

internal class ShowCatalogueAction(base: CatalogueManager2, private val placement: String, private val source: String) {
    /**
     * The provider holder is captured once, but the catalogue itself is resolved on each show
     * call.
     */
    private val catalogueProvider = base.provider

    fun show() {
        catalogueProvider.catalogueProvider().show(placement, source)
    }
}
