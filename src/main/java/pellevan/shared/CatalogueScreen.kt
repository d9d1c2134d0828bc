package pellevan.shared

import pellevan.shared.support.CatalogueActivity

/**
 * The catalogue screen that CatalogueManager.show starts, declared in the manifest.
 */
class CatalogueScreen : CatalogueActivity()
