// Stand-in for AppLovin MAX's description of a mediated network: its name.
package com.applovin.mediation;

public final class MaxMediatedNetworkInfo {
    private final String name;

    public MaxMediatedNetworkInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
