/*
 * A WebViewHandle that marks the error state of a WebView; PageEventClient creates one when a page
 * load fails.
 */
package pellevan.shared.support;

import android.webkit.WebView;

public final class ErrorWebViewWrapper implements WebViewHandle {
  public final WebView webView;

  public ErrorWebViewWrapper(WebView webView) {
    this.webView = webView;
  }

  @Override
  public final WebView getWebView() {
    return this.webView;
  }

  @Override
  public final void destroy() {
    WebViewUtils.destroyWebView(this);
  }

  @Override
  public final boolean equals(Object obj) {
    // Equality ignores the wrapped WebView, so any two instances are equal, and hashCode agrees by
    // using the class hash.
    return this == obj || (obj instanceof ErrorWebViewWrapper);
  }

  @Override
  public final int hashCode() {
    return ErrorWebViewWrapper.class.hashCode();
  }
}
