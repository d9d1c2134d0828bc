// Stand-in for AppLovin MAX's response of one network in a waterfall.
package com.applovin.mediation;

import android.os.Bundle;

public final class MaxNetworkResponseInfo {
    /**
     * MAX's AdLoadState also has a not-attempted state, which this stub lacks.
     */
    public enum AdLoadState {
        AD_LOADED,
        FAILED_TO_LOAD
    }

    private final AdLoadState adLoadState;
    private final MaxMediatedNetworkInfo mediatedNetwork;
    private final boolean bidding;
    private final long latencyMillis;
    private final Bundle credentials;
    private final MaxError error;

    public MaxNetworkResponseInfo(AdLoadState adLoadState, MaxMediatedNetworkInfo mediatedNetwork, boolean bidding,
                                  long latencyMillis, Bundle credentials, MaxError error) {
        this.adLoadState = adLoadState;
        this.mediatedNetwork = mediatedNetwork;
        this.bidding = bidding;
        this.latencyMillis = latencyMillis;
        this.credentials = credentials;
        this.error = error;
    }

    public AdLoadState getAdLoadState() {
        return adLoadState;
    }

    public MaxMediatedNetworkInfo getMediatedNetwork() {
        return mediatedNetwork;
    }

    public boolean isBidding() {
        return bidding;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    public Bundle getCredentials() {
        return credentials;
    }

    public MaxError getError() {
        return error;
    }
}
