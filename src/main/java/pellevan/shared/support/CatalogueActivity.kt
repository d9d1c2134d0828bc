/*
 * Shows the catalogue page held in CatalogueState inside this activity, switching between the
 * logo, progress, error and page views by the type of wrapper the state holds. onCreate reads the
 * intent extras, reuses the shared WebView or recreates it from the last URL, and moves it into
 * this activity's container. It then registers callbacks on CatalogueState for close requests,
 * store messages and state changes. When the activity is destroyed or closed, those callbacks are
 * replaced with no-ops. If the state is reloadable, the WebView is also destroyed so that the next
 * launch loads it again.
 */
package pellevan.shared.support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import pellevan.shared.R
import pellevan.shared.platform.CatalogueManager
import pellevan.shared.util.BackPressedCallback

@Suppress("DEPRECATION")
abstract class CatalogueActivity : Activity() {
    private lateinit var backPressedCallback: BackPressedCallback
    private var params: String? = null
    private lateinit var placement: String

    private lateinit var closeButton: View
    private lateinit var errorContainer: View
    private lateinit var logoImage: View
    private lateinit var progressView: View
    private lateinit var webViewContainer: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        params = intent.getStringExtra("key_params")
        // The placement extra is required, and the !! throws if it is missing. The params extra
        // may be null.
        placement = intent.getStringExtra("key_placement")!!

        setContentView(R.layout.sg_catalogue)

        closeButton = findViewById(R.id.sg_close_button)
        errorContainer = findViewById(R.id.sg_error_container)
        logoImage = findViewById(R.id.sg_logo_image)
        progressView = findViewById(R.id.sg_progress)
        webViewContainer = findViewById(R.id.sg_web_view_container)
        val reloadButton: View = findViewById(R.id.sg_reload_button)

        backPressedCallback = BackPressedCallback(this, ::onPageReloaded)

        closeButton.setOnClickListener { onCloseClicked(this, it) }
        reloadButton.setOnClickListener { onReloadClicked(it) }

        sendEvent("catalogue_open", placement)

        val currentUrl: String? = CatalogueState.currentUrl
        // A WebView is rebuilt only when no state exists but a URL was loaded earlier. This is the
        // case after clearWebView has discarded a reloadable state.
        if (CatalogueState.currentState == null && currentUrl != null) {
            val webView = CatalogueState.createWebView(this)
            CatalogueState.setState(LoadingWebViewWrapper(webView))
            webView.loadUrl(currentUrl)
        }

        val currentState: WebViewHandle? = CatalogueState.currentState
        // With neither a state nor a URL, only the logo and the close button are shown, and the
        // failure is reported as an event.
        if (currentState == null) {
            sendEvent("sk_exception", "Url is null")
            closeButton.visibility = View.VISIBLE
            errorContainer.visibility = View.GONE
            logoImage.visibility = View.VISIBLE
            progressView.visibility = View.GONE
        } else {
            val webView = currentState.getWebView()
            val webViewParent: ViewGroup? = webView.parent as ViewGroup?
            webViewParent?.removeAllViews()
            webViewContainer.addView(webView)

            // These callbacks capture this activity. clearWebView swaps them for no-ops so that
            // the shared state stops calling into a finished activity.
            CatalogueState.onClose = { onCloseRequested(this) }
            val activityHolder = ActivityHolder(this)
            CatalogueState.onMessage = { this.openStore(activityHolder, it) }
            // This draws the current state once, and later transitions arrive through
            // onStateChanged, which is registered after it.
            applyPageState(currentState)
            CatalogueState.onStateChanged = { onStateChanged(this, it) }
        }
    }

    override fun onBackPressed() {
        backPressedCallback.onBackPressed()
    }

    override fun onDestroy() {
        clearWebView()

        super.onDestroy()
    }

    private fun clearWebView() {
        // The callbacks are reset before the views are removed so that no bridge call or state
        // change reaches this activity while it is being torn down.
        CatalogueState.onClose = { onPageClosed() }
        CatalogueState.onMessage = { ignoreMessage(it) }
        CatalogueState.onStateChanged = { ignorePageState(it) }

        webViewContainer.removeAllViews()

        // reloadable is true when loadUrl was called with reset false. Only then is the WebView
        // destroyed and the state dropped, so the next onCreate recreates it from currentUrl;
        // otherwise the loaded WebView is kept for reuse.
        if (CatalogueState.reloadable) {
            CatalogueState.currentState?.destroy()
            CatalogueState.currentState = null
        }
    }

    private fun applyPageState(pageState: WebViewHandle) {
        // Loaded hides all the chrome and shows the page. Error shows the close button, the logo
        // and the error box. Loading shows the close button, the logo and the progress view.
        when (pageState) {
            is WebViewWrapper -> {
                closeButton.visibility = View.GONE
                errorContainer.visibility = View.GONE
                logoImage.visibility = View.GONE
                progressView.visibility = View.GONE

                pageState.webView.visibility = View.VISIBLE

                // Both values are escaped for single-quoted literals, so a placement of a'b is
                // sent as 'a\'b'. A null params makes escapeJs return null, and the template then
                // renders it as the text null.
                pageState.webView.evaluateJavascript("window.trackShow('${escapeJs(placement)}','${escapeJs(params)}')", null)
                // Exceptions thrown by the host's shown callback are swallowed so they cannot
                // break rendering.
                try {
                    CatalogueManager.shownCallback?.invoke(placement)
                } catch (t: Throwable) {
                }
            }
            is ErrorWebViewWrapper -> {
                closeButton.visibility = View.VISIBLE
                errorContainer.visibility = View.VISIBLE
                logoImage.visibility = View.VISIBLE
                progressView.visibility = View.GONE

                pageState.webView.visibility = View.GONE
            }
            is LoadingWebViewWrapper -> {
                closeButton.visibility = View.VISIBLE
                errorContainer.visibility = View.GONE
                logoImage.visibility = View.VISIBLE
                progressView.visibility = View.VISIBLE

                pageState.webView.visibility = View.GONE
            }
        }
    }

    private fun openStore(activityHolder: ActivityHolder, id: String) {
        try {
            // The market: URI is tried first. If startActivity throws, for example because no
            // store app handles it, the https store page is opened instead. The store event is
            // sent only if one of the two launches succeeds, and every failure is swallowed.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id"))
                activityHolder.activity.startActivity(intent)
            } catch (t: Throwable) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id"))
                activityHolder.activity.startActivity(intent)
            }

            sendEvent("catalogue_store", placement)
        } catch (t: Throwable) {
        }
    }

    private companion object {
        private fun onPageClosed() {}
        private fun onPageReloaded() {}

        private fun ignoreMessage(message: String) {}

        private fun onReloadClicked(view: View) {
            // The reload goes through the shared state and does not depend on which activity's
            // button was pressed.
            CatalogueState.currentState?.getWebView()?.reload()
        }

        private fun ignorePageState(pageState: WebViewHandle) {}

        /**
         * This is called through the JavaScript bridge, which Android invokes off the main thread,
         * so finishing the activity is posted to the UI thread.
         */
        private fun onCloseRequested(activity: CatalogueActivity) {
            val placement = activity.placement
            sendEvent("catalogue_close", placement)

            activity.runOnUiThread { closeActivity(activity) }
        }

        private fun onCloseClicked(activity: CatalogueActivity, view: View) {
            closeActivity(activity)
        }

        private fun onStateChanged(activity: CatalogueActivity, pageState: WebViewHandle) {
            activity.applyPageState(pageState)
        }

        private fun closeActivity(activity: CatalogueActivity) {
            activity.clearWebView()
            activity.finish()
        }

        // Escapes a value for use inside a single-quoted JavaScript string literal.
        private fun escapeJs(value: String?): String? =
            value?.replace("\\", "\\\\")
                ?.replace("'", "\\'")
                ?.replace("\n", "\\n")
                ?.replace("\r", "\\r")

        /**
         * Nothing is sent when no event callback is set, and any exception the callback throws is
         * swallowed.
         */
        private fun sendEvent(event: String, placement: String) {
            try {
                CatalogueManager.eventCallback?.invoke(event, placement)
            } catch (t: Throwable) {
            }
        }
    }
}
