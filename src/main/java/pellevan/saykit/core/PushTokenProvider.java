/*
 * Fetches the Firebase Cloud Messaging push token and hands it back through callbacks. The
 * constructor initializes Firebase with the context from the wrapped provider and keeps the
 * FirebaseMessaging instance, so each fetchToken call reuses it.
 */
package pellevan.saykit.core;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pellevan.shared.util.StringKt;

public final class PushTokenProvider implements PushTokenProviderDependencies {
    public final PushTokenProviderDependencies contextProvider;

    public final FirebaseMessaging firebaseMessaging;

    public PushTokenProvider(ComponentGraph contextProvider) {
        this.contextProvider = contextProvider;
        // The Context must already be available through the wrapped provider, because Firebase is
        // initialized here, inside the constructor.
        this.firebaseMessaging = createFirebaseMessaging();
    }

    @Override
    public Context getContext() {
        return contextProvider.getContext();
    }

    public FirebaseMessaging createFirebaseMessaging() {
        // FirebaseApp is initialized before getInstance, which needs a default FirebaseApp to
        // exist.
        FirebaseApp.initializeApp(getContext());
        return FirebaseMessaging.getInstance();
    }

    public void fetchToken(Function1<? super String, Unit> onToken, Function1<? super Exception, Unit> onError) {
        final Task<String> task = firebaseMessaging.getToken();
        // The task completes once, so only one of the two listeners runs; a failure passes the raw
        // Exception to onError.
        task.addOnFailureListener(exception -> onError.invoke(exception));
        // The token is trimmed and a blank one becomes null, so onToken can receive null on
        // success.
        task.addOnSuccessListener(token -> onToken.invoke(StringKt.getTrimOrNullIfBlank(token)));
    }
}
