/*
 * A WebViewHandle that marks a page still loading; PageEventClient creates one each time a page
 * starts.
 */
package pellevan.shared.support;

import android.webkit.WebView;

public final class LoadingWebViewWrapper implements WebViewHandle {
  public final WebView webView;

  public LoadingWebViewWrapper(WebView webView) {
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

  /**
   * Equality ignores the wrapped WebView, so any two instances are equal, and hashCode agrees by
   * using the class hash.
   */
  @Override
  public final boolean equals(Object obj) {
    return this == obj || (obj instanceof LoadingWebViewWrapper);
  }

  @Override
  public final int hashCode() {
    return LoadingWebViewWrapper.class.hashCode();
  }
}
