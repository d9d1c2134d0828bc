/*
 * Tears down a handle's WebView: it removes the JavaScript bridge named Android, stops loading,
 * and destroys the view last.
 */
package pellevan.shared.support;

public abstract class WebViewUtils {
  public static void destroyWebView(WebViewHandle webViewHandle) {
    webViewHandle.getWebView().removeJavascriptInterface("Android");
    webViewHandle.getWebView().stopLoading();
    webViewHandle.getWebView().destroy();
  }
}
