/*
 * Relays a SayPromo token result to AppLovin MAX's signal collection listener: a token becomes a
 * collected signal, and an error message becomes a collection failure.
 */
package pellevan.saykit.core;

import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;

import pellevan.saypromo.SayPromoTokenCallback;

public final class SignalTokenCallback implements SayPromoTokenCallback {
    public final MaxSignalCollectionListener listener;
    public SignalTokenCallback(MaxSignalCollectionListener listener) {
        this.listener = listener;
    }
    @Override
    public void onSuccess(String token) {
        listener.onSignalCollected(token);
    }
    @Override
    public void onError(String error) {
        listener.onSignalCollectionFailed(error);
    }
}
