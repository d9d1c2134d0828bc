/*
 * A WebViewClient that turns page events into CatalogueState updates. A page start sets a loading
 * wrapper, a finish sets a WebViewWrapper, and a failure sets an error wrapper. Each wrapper is
 * built around the WebView given at construction, not the view passed to the callback.
 */
package pellevan.shared.support;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageEventClient extends WebViewClient {
  public final WebView webView;

  public PageEventClient(final WebView webView) {
    this.webView = webView;
  }

  @Override
  public final void onPageFinished(final WebView view, final String url) {
    CatalogueState.setState(new WebViewWrapper(webView));
  }

  @Override
  public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
    CatalogueState.setState(new LoadingWebViewWrapper(webView));
  }

  /**
   * This older callback reports only main-page errors, so it needs no frame check.
   */
  @Override
  public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
    CatalogueState.setState(new ErrorWebViewWrapper(webView));
  }

  @Override
  public final void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
    // Both error callbacks map to the same error state; this one also reports subresources, whose
    // failures leave the page as it is.
    if (request.isForMainFrame()) {
      CatalogueState.setState(new ErrorWebViewWrapper(webView));
    }
  }
}
