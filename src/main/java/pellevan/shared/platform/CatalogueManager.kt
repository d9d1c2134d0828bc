package pellevan.shared.platform

import android.app.Activity
import android.content.Context
import android.content.Intent

import pellevan.shared.CatalogueScreen
import pellevan.shared.support.CatalogueState
import pellevan.shared.util.serverUrl
import pellevan.shared.util.sharedActivity

/**
 * The catalogue: a web page of the publisher's games, shown in [CatalogueScreen]. The host loads
 * its URL once with [init] and opens it with [show]; both run on the main thread.
 */
object CatalogueManager {
    /**
     * A fun interface, so Java and Kotlin callers can pass a lambda.
     */
    fun interface ShownCallback {
        fun invoke(placement: String)
    }

    fun interface EventCallback {
        fun invoke(name: String, params: String)
    }

    /** Told the placement each time the page is shown. */
    var shownCallback: ShownCallback? = null

    /** Told each catalogue event (catalogue_open, catalogue_close, catalogue_store...) with its placement. */
    var eventCallback: EventCallback? = null

    /**
     * Loads [url] in the catalogue's web view now, so it is ready when shown. With
     * [disableCache], the page is loaded only when shown, and again at each show. With the
     * "pellevan.server.url" setting, the page is loaded from that server.
     */
    fun init(context: Context, url: String, disableCache: Boolean) {
        // Preloading stays on unless disableCache is set.
        CatalogueState.loadUrl(context, serverUrl(url), !disableCache)
    }

    /**
     * Opens the catalogue screen for [placement]; [params] are handed to the page with it.
     */
    fun show(context: Context, placement: String, params: String?) {
        // An application context opens it from the activity given to initSharedModule, or else in
        // a new task, as Android requires outside an activity.
        val starter = context as? Activity ?: sharedActivity?.activity ?: context
        // Example: from an application context with no shared activity, the screen starts in a new
        // task; from an Activity, it starts in that activity's task. A null params is put as a
        // null extra.
        val intent = Intent(starter, CatalogueScreen::class.java)
            .putExtra("key_placement", placement)
            .putExtra("key_params", params)
        // Checks the starter, not context, so a shared activity used in place of an application
        // context needs no new task.
        if (starter !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        starter.startActivity(intent)
    }
}
