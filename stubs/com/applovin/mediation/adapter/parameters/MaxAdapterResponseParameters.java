// Stand-in for what AppLovin MAX hands a mediation adapter to load or show an ad: the network's placement, its bid and its parameters.
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

public interface MaxAdapterResponseParameters {
    String getAdUnitId();

    String getThirdPartyAdPlacementId();

    String getBidResponse();

    Bundle getServerParameters();
}
