package pellevan.saypromo.internal;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import pellevan.saypromo.SayPromo;
import pellevan.saypromo.widget.SayPromoWebPlayerView;

/**
 * Plays a cached page, a playable or the store page. The page calls this side through the
 * JavaScript object "SayPromo" (JsBridge). Once the page has loaded, this side calls its
 * window.sayPromo.setUp(), deviceInfo(json), settings(json) and state(json), each only if the page
 * defines it.
 */
public abstract class WebPlayerBase extends WebView {

    /**
     * Told on the main thread what the page asks for; read at each event, so it can be swapped.
     */
    public WebPlayerCallback callback;
    public boolean pageLoaded;
    /**
     * Whether the screen showing the page is resumed; the page learns it through state().
     */
    public boolean isActive;
    /**
     * Run once the loaded page has been sent its setup.
     */
    public Runnable pageLoadedListener;

    public WebPlayerBase(Context context) {
        super(context);
        setUp();
    }

    public WebPlayerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        getSettings().setJavaScriptEnabled(true);
        // The pages are files in the app's cache.
        getSettings().setAllowFileAccess(true);
        // Lets the page start media without waiting for a user tap.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Exposed to the page as window.SayPromo; each method only posts the event to the main
        // thread.
        addJavascriptInterface(new JsBridge(
            (x, y) -> tell(c -> c.onTouch(x, y)),
            () -> tell(WebPlayerCallback::onFinished),
            (event, groupParam) -> tell(c -> c.onEvent(event, groupParam)),
            url -> tell(c -> c.onOpenUrl(url))), "SayPromo");
        // The cast requires every concrete subclass to be a SayPromoWebPlayerView.
        setWebViewClient(new WebPlayerClient((SayPromoWebPlayerView) this, new DeviceInfo(getContext())));
    }

    /**
     * JsBridge is called on a WebView thread; the callback is told on the main thread.
     */
    private Unit tell(Consumer<WebPlayerCallback> event) {
        // callback is read when the posted task runs, not when the page calls, so a callback
        // swapped in between gets the event and a null one drops it.
        post(() -> {
            WebPlayerCallback c = callback;
            if (c != null) {
                event.accept(c);
            }
        });
        // JsBridge takes Kotlin functions, which must return Unit.
        return Unit.INSTANCE;
    }

    public final void loadSource(SourceMarker source) {
        if (source instanceof FileSource) {
            // Cleared for the new page, so isPageLoaded is false until the new page is marked
            // loaded.
            pageLoaded = false;
            loadUrl(Uri.fromFile(((FileSource) source).file).toString());
        } else {
            // Only file sources are supported.
            throw new NoWhenBranchMatchedException();
        }
    }

    public final boolean isPageLoaded() {
        return pageLoaded;
    }

    /**
     * Sends isActive to the page; call it only once the page has loaded.
     */
    public final void updateState() {
        sendState(this);
    }

    public final void notifyPageLoaded() {
        // Does nothing when no listener is set.
        Runnable listener = pageLoadedListener;
        if (listener != null) {
            listener.run();
        }
    }

    public static void setUpPage(WebPlayerBase view) {
        call(view, "setUp", "");
    }

    public static void sendDeviceInfo(WebPlayerBase view, DeviceInfo deviceInfo) {
        call(view, "deviceInfo", deviceInfo.json);
    }

    public static void sendSettings(WebPlayerBase view) {
        JsonObject settings = new JsonObject();
        settings.addProperty("saypromo", SayPromo.Version.name);
        call(view, "settings", settings.toString());
    }

    public static void sendState(WebPlayerBase view) {
        JsonObject state = new JsonObject();
        state.addProperty("active", view.isActive);
        call(view, "state", state.toString());
    }

    private static void call(WebPlayerBase view, String function, String argument) {
        String target = "window.sayPromo." + function;
        // Each step guards the next, so a page without window.sayPromo or without the function
        // gets a falsy value instead of an error. Example: window.sayPromo &&
        // window.sayPromo.state && window.sayPromo.state({"active":true}); setUp's empty argument
        // gives setUp().
        view.evaluateJavascript("window.sayPromo && " + target + " && " + target + "(" + argument + ")", null);
    }
}
