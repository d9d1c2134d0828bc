// Stand-in for AppLovin MAX's listener that a mediation adapter hands its bidding signal to.
package com.applovin.mediation.adapter.listeners;

public interface MaxSignalCollectionListener {
    void onSignalCollected(String signal);

    void onSignalCollectionFailed(String errorMessage);
}
