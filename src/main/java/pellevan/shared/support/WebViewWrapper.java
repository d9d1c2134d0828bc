/*
 * A WebViewHandle that marks a finished page; PageEventClient creates one in onPageFinished.
 */
package pellevan.shared.support;

import android.webkit.WebView;

public final class WebViewWrapper implements WebViewHandle {
  public final WebView webView;

  public WebViewWrapper(WebView webView) {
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
    return this == obj || (obj instanceof WebViewWrapper);
  }

  @Override
  public final int hashCode() {
    return WebViewWrapper.class.hashCode();
  }
}
