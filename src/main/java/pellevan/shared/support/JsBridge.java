/*
 * An object exposed to page JavaScript whose two methods forward to lambdas given at construction:
 * one closes, and one opens the store with an app id.
 */
package pellevan.shared.support;

import android.webkit.JavascriptInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class JsBridge {
  public final Function0<Unit> onCloseAction;
  public final Function1<? super String, Unit> onOpenStoreAction;

  public JsBridge(Function0<Unit> onCloseAction, Function1<? super String, Unit> onOpenStoreAction) {
    this.onCloseAction = onCloseAction;
    this.onOpenStoreAction = onOpenStoreAction;
  }

  /**
   * WebView calls these methods on a background thread, not the main thread, so the lambdas must
   * not assume they run on the UI thread.
   */
  @JavascriptInterface
  public final void onClose() {
    this.onCloseAction.invoke();
  }

  @JavascriptInterface
  public final void onOpenStore(String appId) {
    this.onOpenStoreAction.invoke(appId);
  }
}
