// Stand-in for AppLovin MAX's ad object: only what this SDK reads. The stand-in itself is the one network of the waterfall.
package com.applovin.mediation;

import android.os.Bundle;

import java.util.Collections;

public final class MaxAd {
    public static final String NETWORK_NAME = "AppLovin";
    /** Revenue of one impression, in USD (a CPM of 1.0). */
    public static final double REVENUE = 0.001;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final MaxAdWaterfallInfo waterfall;

    /** A loaded ad; latencyMillis is how long its load took. */
    public MaxAd(String adUnitId, MaxAdFormat format, long latencyMillis) {
        this.adUnitId = adUnitId;
        this.format = format;
        MaxNetworkResponseInfo response = new MaxNetworkResponseInfo(MaxNetworkResponseInfo.AdLoadState.AD_LOADED,
                new MaxMediatedNetworkInfo(NETWORK_NAME), false, latencyMillis, new Bundle(), null);
        this.waterfall = new MaxAdWaterfallInfo(Collections.singletonList(response), latencyMillis);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return NETWORK_NAME;
    }

    /** The placement on the network: the stand-in serves the ad unit itself. */
    public String getNetworkPlacement() {
        return adUnitId;
    }

    /** The stand-in has no creatives. */
    public String getCreativeId() {
        return null;
    }

    public double getRevenue() {
        return REVENUE;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }
}
