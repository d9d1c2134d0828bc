/*
 * Exposes WebPlayerBase as a public view and forwards both the code constructor and the
 * layout-inflation constructor to it.
 */
package pellevan.saypromo.widget

import android.content.Context
import android.util.AttributeSet

import pellevan.saypromo.internal.WebPlayerBase

class SayPromoWebPlayerView : WebPlayerBase {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
