// Stand-in for AppLovin MAX's native ad loader: a load answers after a short delay on the main thread, then reports the revenue.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

public final class MaxNativeAdLoader {
    private static final long LOAD_DELAY_MILLIS = 300;

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile MaxNativeAdListener nativeAdListener;
    private volatile MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
        long start = SystemClock.elapsedRealtime();
        // Every load succeeds after a fixed 300 ms and never calls onNativeAdLoadFailed, while
        // MAX's loader fetches over the network and can fail.
        handler.postDelayed(() -> {
            MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.NATIVE, SystemClock.elapsedRealtime() - start);
            MaxNativeAdListener listener = nativeAdListener;
            if (listener != null) listener.onNativeAdLoaded(nativeAdView, ad);
            MaxAdRevenueListener revenue = revenueListener;
            if (revenue != null) revenue.onAdRevenuePaid(ad);
        }, LOAD_DELAY_MILLIS);
    }

    /** The stand-in holds nothing for a loaded ad. */
    public void destroy(MaxAd ad) {
    }
}
