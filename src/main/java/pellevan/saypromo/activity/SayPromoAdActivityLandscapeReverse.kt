/*
 * Declares an internal subclass of SayPromoAdActivity that adds no members.
 */
package pellevan.saypromo.activity

import pellevan.saypromo.internal.SayPromoAdActivity

internal class SayPromoAdActivityLandscapeReverse : SayPromoAdActivity()
