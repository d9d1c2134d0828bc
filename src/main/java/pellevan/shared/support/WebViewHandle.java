/*
 * The common view of the page-state wrappers: access to their WebView and a way to tear it down.
 */
package pellevan.shared.support;

import android.webkit.WebView;

public interface WebViewHandle {
  void destroy();

  WebView getWebView();
}
