package pellevan.saypromo.activity

import pellevan.saypromo.internal.ExternalPageActivity

/**
 * Adds no behaviour to ExternalPageActivity; only the class name differs from the other orientation
 * variants.
 */
internal class SayPromoStoreActivityPortrait : ExternalPageActivity()
