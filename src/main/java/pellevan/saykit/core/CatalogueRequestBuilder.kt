package pellevan.saykit.core

/**
 * What the catalogue request URL is built from: the app component, as its host.
 */
class CatalogueRequestBuilder(@JvmField val host: AppComponent)
