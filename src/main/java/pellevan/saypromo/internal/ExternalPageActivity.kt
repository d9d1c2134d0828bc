/*
 * Shows a cached local page for the promo that PromoService currently holds, in a web player view
 * that follows the activity's resume and pause states. onCreate sets up the lateinit fields and
 * marks the activity ready, and the lifecycle methods and closeAndFinish touch the player or
 * session only when ready is true. Taps and page events reach the ad session through
 * WebPlayerCallbacks, which uses the companion helpers to open links and close.
 */
package pellevan.saypromo.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import java.io.File

import pellevan.saypromo.R
import pellevan.saypromo.SayPromoAd
import pellevan.saypromo.SayPromoComponent
import pellevan.shared.util.BackPressedCallback

internal abstract class ExternalPageActivity: Activity() {
    /**
     * Stays false when onCreate finishes early, so later callbacks skip the uninitialized lateinit
     * fields.
     */
    var ready = false
    lateinit var adScreenApi: SayPromoAd
    lateinit var webPlayerView: WebPlayerBase
    lateinit var backPressedCallback: BackPressedCallback

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val promoService: PromoService = SayPromoComponent.get(this).promoService.value
        val promo: DisplayedPromo? = synchronized(promoService) { promoService.currentPromo }

        if (promo == null) {
            finish()
            return
        }

        // The page file comes from the "extra_file" intent extra, and without it the activity
        // closes before anything is set up.
        val file: File? = intent.getSerializableExtra("extra_file") as File?
        if (file == null) {
            finish()
            return
        }

        ready = true
        adScreenApi = promo.adScreenApi
        backPressedCallback = BackPressedCallback(this) { ExternalPageActivity.closeAndFinish(this) }

        setContentView(R.layout.sp_store)

        webPlayerView = this.findViewById(R.id.sp_web_player)
        // The callback is attached after ready and adScreenApi are set, so its calls find
        // adScreenApi initialized.
        webPlayerView.callback = WebPlayerCallbacks(promo, this)
        webPlayerView.loadSource(FileSource(file))

        (adScreenApi as AdScreenController).trackEvent("external_page_shown", null)
    }

    final override fun onResume() {
        super.onResume()

        if (ready) {
            webPlayerView.isActive = true
            if (webPlayerView.isPageLoaded) {
                webPlayerView.updateState()
            }
        }
    }

    final override fun onPause() {
        if (ready) {
            webPlayerView.isActive = false
            if (webPlayerView.isPageLoaded) {
                webPlayerView.updateState()
            }
        }

        super.onPause()
    }

    final override fun onDestroy() {
        if (ready) {
            webPlayerView.callback = null
            webPlayerView.stopLoading()
            webPlayerView.destroy()
        }

        super.onDestroy()
    }

    final override fun onBackPressed() {
        backPressedCallback.onBackPressed()
    }

    companion object {
        /**
         * Returns false instead of throwing when the URL cannot be parsed or no activity accepts
         * the view intent, which lets callers try a fallback.
         */
        fun openExternal(activity: ExternalPageActivity, url: String): Boolean {
            return try {
                val uri = Uri.parse(url)
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                true
            } catch (_: Throwable) {
                false
            }
        }

        fun closeAndFinish(activity: ExternalPageActivity) {
            if (activity.ready) {
                (activity.adScreenApi as AdScreenController).trackEvent("external_page_close", null)
            }

            activity.finish()
        }
    }
}
