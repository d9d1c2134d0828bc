// Stand-in for what AppLovin MAX hands a mediation adapter to collect a signal: the ad format and the network's parameters.
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

import com.applovin.mediation.MaxAdFormat;

public interface MaxAdapterSignalCollectionParameters {
    MaxAdFormat getAdFormat();

    Bundle getServerParameters();
}
