/*
 * Initializes Firebase with the wrapped component's context, keeps the Analytics instance, and
 * fetches the app instance id asynchronously. fetchAppInstanceId registers two listeners on the
 * returned Task. A failure goes straight to onError. A success value passes through invokeCallback
 * and deliverAppInstanceId, which hands onSuccess the result of StringKt.getTrimOrNullIfBlank
 * instead of the raw id.
 */
package pellevan.saykit.core;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pellevan.shared.util.StringKt;

public final class FirebaseAnalyticsWrapper implements ContextOwner {

    public final FirebaseAnalytics analytics;
    public final ContextOwner logger;

    @Override
    public final Context getContext() {
        return this.logger.getContext();
    }

    public final FirebaseAnalytics createAnalytics() {
        // FirebaseAnalytics.getInstance relies on an initialized FirebaseApp, so initialization
        // comes first.
        FirebaseApp.initializeApp(this.logger.getContext());
        return FirebaseAnalytics.getInstance(this.logger.getContext());
    }

    public final void fetchAppInstanceId(Function1 onSuccess, Function1 onError) {
        Task task = this.analytics.getAppInstanceId();
        // Task listeners added without an executor run on the main thread once the task completes.
        task.addOnFailureListener(error -> FirebaseAnalyticsWrapper.notifyError(onError, error));
        Function1 successCallback = (Function1<String, Unit>) id -> FirebaseAnalyticsWrapper.deliverAppInstanceId(onSuccess, id);
        task.addOnSuccessListener(value -> FirebaseAnalyticsWrapper.invokeCallback(successCallback, (Object) value));
    }

    public static final void notifyError(Function1 callback, Exception error) {
        callback.invoke(error);
    }

    public static final Unit deliverAppInstanceId(Function1 callback, String id) {
        callback.invoke(StringKt.getTrimOrNullIfBlank(id));
        return Unit.INSTANCE;
    }

    public static final void invokeCallback(Function1 callback, Object value) {
        callback.invoke(value);
    }

    public FirebaseAnalyticsWrapper(AppComponent2 component) {
        this.logger = component;
        // Runs after logger is set, because createAnalytics reads the context through it.
        this.analytics = this.createAnalytics();
    }

}
