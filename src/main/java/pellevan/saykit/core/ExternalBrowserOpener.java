/*
 * Opens a URL in whichever app handles a VIEW intent, using the wrapped component's context. The
 * other ActivityServices getters are forwarded to that component. openUrl logs each attempt and
 * returns true once startActivity returns. On any throwable it logs the error, tracks an
 * sk_exception event, records a wrapped exception with Crashlytics and returns false.
 */
package pellevan.saykit.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import pellevan.saykit.util.SayKitThrowable;

public final class ExternalBrowserOpener implements ActivityServices {

    public final ActivityServices delegate;

    public ExternalBrowserOpener(AppComponent2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Logger getLogger() {
        return this.delegate.getLogger();
    }

    @Override
    public EventTracker getEvents() {
        return this.delegate.getEvents();
    }

    @Override
    public CrashReporter getCrashReporter() {
        return this.delegate.getCrashReporter();
    }

    @Override
    public Context getContext() {
        return this.delegate.getContext();
    }

    /**
     * The boolean lets callers choose a fallback; AppUpdateClickCollector tries the web store page
     * when this returns false.
     */
    public boolean openUrl(String url) {
        String msg = "[ExternalBrowser][open] url=" + url;

        this.delegate.getLogger().log(msg);

        try {
            Uri uriParse = Uri.parse(url);

            Intent intent = new Intent("android.intent.action.VIEW", uriParse);
            // NEW_TASK is required because the context may not be an Activity, and Android refuses
            // to start an activity from a non-Activity context without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            this.delegate
                    .getContext()
                    .startActivity(intent);
        } catch (Throwable th) {
            this.delegate
                    .getLogger()
                    .logError(msg, th);

            // The logged attempt message and the throwable's message go in the two string slots,
            // so analytics sees both the URL and the cause.
            EventSender.trackEvent(
                    this.delegate.getEvents(),
                    "sk_exception",
                    false,
                    false,
                    null,
                    null,
                    0,
                    0,
                    0,
                    0,
                    msg,
                    th.getMessage(),
                    null,
                    2558
            );

            // Wrapping keeps the URL message together with the original cause in the Crashlytics
            // report.
            SayKitThrowable error = new SayKitThrowable(msg, th);

            this.delegate
                    .getCrashReporter()
                    .crashlytics
                    .recordException(error);

            return false;
        }

        return true;
    }
}
