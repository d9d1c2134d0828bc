/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface and forwards each call
 * to the Kotlin function given at construction: clicks with coordinates, close, events with an
 * optional group, and URL requests. The WebView invokes these methods on its own background thread
 * rather than the main thread, so callbacks that touch views must switch threads themselves.
 */
package pellevan.saypromo.internal;

import android.webkit.JavascriptInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class JsBridge {

    public final Function2<? super Float, ? super Float, Unit> onClickCallback;
    public final Function0<Unit> onCloseCallback;
    public final Function2<? super String, ? super String, Unit> onEventCallback;
    public final Function1<? super String, Unit> onUrlCallback;

    public JsBridge(
        Function2<? super Float, ? super Float, Unit> onClickCallback,
        Function0<Unit> onCloseCallback,
        Function2<? super String, ? super String, Unit> onEventCallback,
        Function1<? super String, Unit> onUrlCallback) {
        this.onClickCallback = onClickCallback;
        this.onCloseCallback = onCloseCallback;
        this.onEventCallback = onEventCallback;
        this.onUrlCallback = onUrlCallback;
    }

    /**
     * Coordinates pass through unchanged; any scaling is left to the page and the callback.
     */
    @JavascriptInterface
    public void onClick(float x, float y) {
        onClickCallback.invoke(x, y);
    }

    @JavascriptInterface
    public void onClose() {
        onCloseCallback.invoke();
    }

    /**
     * Overload for pages that send no group; it passes null as the group so both overloads reach
     * the same callback.
     */
    @JavascriptInterface
    public void onEvent(String event) {
        onEventCallback.invoke(event, null);
    }

    @JavascriptInterface
    public void onEvent(String event, String groupParam) {
        onEventCallback.invoke(event, groupParam);
    }

    /**
     * The URL is forwarded as given, without parsing or checks here.
     */
    @JavascriptInterface
    public void openUrl(String url) {
        onUrlCallback.invoke(url);
    }
}
