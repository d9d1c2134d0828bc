/*
 * Holds, process-wide, the single catalogue WebView wrapped in a type that marks it as loading,
 * loaded or failed, together with the last URL and the callbacks the visible activity installs.
 * createWebView builds a WebView on the application context with JavaScript on, storage and cache
 * off, and a bridge named Android. loadUrl records the URL, puts the state into loading and loads
 * the page. setState enforces the allowed transitions and notifies onStateChanged. Bridge calls go
 * through private wrappers that read onClose and onMessage at call time, so replacing those fields
 * takes effect immediately.
 */
package pellevan.shared.support

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView

internal object CatalogueState {
    var currentState: WebViewHandle? = null
    var currentUrl: String? = null
    var onClose: () -> Unit = ::noOp
    var onMessage: (String) -> Unit = ::ignoreMessage
    var onStateChanged: (WebViewHandle) -> Unit = ::ignoreState
    var reloadable = false

    fun createWebView(context: Context): WebView {
        // The application context is used because this WebView outlives any single activity
        // through this singleton.
        val webView = WebView(context.applicationContext)

        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false

        val webSettings = webView.settings
        webSettings.setAllowFileAccess(false)
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setDatabaseEnabled(false)
        webSettings.setDomStorageEnabled(false)
        webSettings.javaScriptEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.setPluginState(WebSettings.PluginState.OFF)
        webSettings.setSaveFormData(false)
        webSettings.savePassword = false
        @Suppress("DEPRECATION")
        webSettings.setGeolocationEnabled(false)
        @Suppress("DEPRECATION")
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        webView.webViewClient = PageEventClient(webView)

        // Passing the wrapper functions rather than the current lambdas lets later reassignments
        // of onClose and onMessage reach the bridge.
        webView.addJavascriptInterface(JsBridge(::invokeOnClose, ::invokeOnMessage), "Android")

        return webView
    }

    fun loadUrl(context: Context, url: String, reset: Boolean) {
        // For example, reset false makes reloadable true, so CatalogueActivity destroys the
        // WebView when it closes.
        reloadable = !reset
        currentUrl = url
        val pageState = CatalogueState.currentState
        when (pageState) {
            is WebViewWrapper -> {
                val wv = pageState.webView
                setState(LoadingWebViewWrapper(wv))
                wv.loadUrl(url)
            }
            is ErrorWebViewWrapper -> {
                val wv = pageState.webView
                setState(LoadingWebViewWrapper(wv))
                wv.loadUrl(url)
            }
            is LoadingWebViewWrapper -> {
                val wv = pageState.webView
                wv.loadUrl(url)
            }
            // With no state and reset false, only the URL is recorded, and
            // CatalogueActivity.onCreate creates the WebView from currentUrl later.
            null -> {
                if (reset) {
                    val wv = createWebView(context)
                    setState(LoadingWebViewWrapper(wv))
                    wv.loadUrl(url)
                }
            }
        }
    }

    private fun invokeOnClose() {
        onClose()
    }

    private fun invokeOnMessage(message: String) {
        onMessage(message)
    }

    // Allowed transitions: loading -> loaded, loading -> error, (none, loaded or error) -> loading.
    @JvmStatic
    fun setState(newState: WebViewHandle) {
        val oldState = currentState

        // A state equal to the current one is ignored, so listeners are not notified twice.
        if (newState == oldState) {
            return
        }

        when (newState) {
            is WebViewWrapper -> {
                // Loaded and error can only follow loading, and any other request is dropped
                // silently.
                if (oldState !is LoadingWebViewWrapper) {
                    return
                }
            }
            is ErrorWebViewWrapper -> {
                if (oldState !is LoadingWebViewWrapper) {
                    return
                }
            }
            is LoadingWebViewWrapper -> {
                // Loading may start from no state, from loaded (a new URL) or from error.
                if (oldState != null && oldState !is ErrorWebViewWrapper && oldState !is WebViewWrapper) {
                    return
                }
            }
        }

        // The field is updated before the callback runs, so a listener reading currentState sees
        // the new state.
        currentState = newState
        onStateChanged(newState)
    }

    private fun noOp() {}
    private fun ignoreMessage(message: String) {}
    private fun ignoreState(pageState: WebViewHandle) {}
}
