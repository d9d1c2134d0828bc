package pellevan.saypromo.widget

import android.content.Context
import android.util.AttributeSet

import pellevan.saypromo.internal.BaseVideoTextureView

/**
 * Exposes BaseVideoTextureView publicly with both code and layout inflation constructors.
 */
class SayPromoVideoPlayerView : BaseVideoTextureView {
    constructor(context: Context) : super(context)
    /**
     * Used when inflated from XML, which needs this two-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
