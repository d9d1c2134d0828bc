/*
 * Drives a web player page's lifecycle: it blocks all in-page navigation, and once the page
 * finishes loading it marks the view loaded, then sends page setup, device info, settings and
 * state before notifying the view. Load errors are wrapped in SayPromoThrowable.Web and passed to
 * the view's callback when one is set.
 */
package pellevan.saypromo.internal;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pellevan.saypromo.SayPromoThrowable;
import pellevan.saypromo.widget.SayPromoWebPlayerView;

public final class WebPlayerClient extends WebViewClient {

    public final WebPlayerBase view;
    public final DeviceInfo deviceInfo;

    /**
     * The view is received as SayPromoWebPlayerView but stored as WebPlayerBase, whose static
     * helpers run the page setup.
     */
    public WebPlayerClient(SayPromoWebPlayerView view, DeviceInfo deviceInfo) {
        this.view = view;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true cancels every navigation the page attempts, so the WebView never leaves
        // the loaded page that way.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Set first, before any data is pushed into the page.
        this.view.pageLoaded = true;
        // Setup runs before device info, settings and state are sent, and the view is notified
        // only after all of them.
        WebPlayerBase.setUpPage(this.view);
        WebPlayerBase.sendDeviceInfo(this.view, deviceInfo);
        WebPlayerBase.sendSettings(this.view);
        WebPlayerBase.sendState(this.view);
        this.view.notifyPageLoaded();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        SayPromoThrowable.Web exception = new SayPromoThrowable.Web(
            "onReceivedError: code=" + errorCode + ", description=" + description + ", url=" + failingUrl
        );
        // Errors that arrive while no callback is set are dropped.
        WebPlayerCallback callback = this.view.callback;
        if (callback != null) {
            callback.onError(exception);
        }
    }
}
