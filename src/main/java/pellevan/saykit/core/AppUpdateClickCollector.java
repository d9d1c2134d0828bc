/*
 * Handles each click on the app-update popup. It logs the click and tracks
 * sk_app_update_popup_click, then opens this app's store listing through the market link. If that
 * link fails, it falls back to the web store page, whose open may suspend.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class AppUpdateClickCollector implements FlowCollector {

    public final AppUpdateManager state;

    public AppUpdateClickCollector(AppUpdateManager state) {
        this.state = state;
    }

    @Override
    public Object emit(Object unit, Continuation continuation) {
        AppUpdateManager state = this.state;
        state.component.getLogger().log("[AppUpdateManager][onUpdateClick]");
        EventTracker.track(state.component.getEvents(), "sk_app_update_popup_click", false, false, null, null, 0, 0, 0, 0, null, null, null, 4094);
        String packageName = state.component.getAppInfoSourceDelegate().getAppInfo().getPackageName();
        // The market link and the web link both end with the app's own package name, so both point
        // at the same listing.
        String marketUrl = StringUtils.concat("market://details?id=", packageName);
        String webUrl = StringUtils.concat("https://play.google.com/store/apps/details?id=", packageName);
        ServiceDelegate services = state.component.getServiceDelegate();
        // The store page in a browser is the fallback when the market link can't be opened
        Object result;
        // openUrl returns false when starting the activity throws, and only then is the web page
        // tried. A finished web result is replaced by Unit.
        if (services.delegate.getStorage().openUrl(marketUrl)
                || (result = services.delegate.getWebServices().openUrl(webUrl, continuation)) != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            result = Unit.INSTANCE;
        }
        // Only the suspension marker is passed back to the caller, so the coroutine can resume
        // after the web open completes.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
