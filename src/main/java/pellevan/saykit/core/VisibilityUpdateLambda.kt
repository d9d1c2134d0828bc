/*
 * Maps a banner visibility change for one MaxAdFormat onto a show or a hide step of
 * AdBannerManager. Both steps run on owner.adHost's main dispatcher.
 */
package pellevan.saykit.core

import android.app.Activity
import android.view.View
import com.applovin.mediation.MaxAdFormat
import kotlinx.coroutines.withContext

// Shows the ad on the main dispatcher while visible with an activity, hides it otherwise.
internal class VisibilityUpdateLambda(
    private val owner: AdBannerManager,
    private val adFormat: MaxAdFormat,
) : suspend (Boolean, Activity?, View?) -> Unit {
    override suspend operator fun invoke(
        visible: Boolean,
        activity: Activity?,
        view: View?,
    ) {
        // When visible is true but there is no activity, the hide branch runs. The view may be
        // null in either branch.
        if (visible && activity != null) {
            // withContext runs the block on the main dispatcher and suspends until it finishes.
            withContext(
                owner.adHost.coroutineContexts.mainDispatcher(),
                ShowAdLambda(owner, adFormat, view, activity)
            )
        } else {
            withContext(
                owner.adHost.coroutineContexts.mainDispatcher(),
                HideAdLambda(owner, adFormat, view)
            )
        }
    }

}
