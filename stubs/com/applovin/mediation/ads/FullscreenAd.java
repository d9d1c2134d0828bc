// Stand-in for what AppLovin MAX's interstitial and rewarded ads share: an ad loads after a short delay on the
// main thread and can be shown once. Nothing is drawn: showing runs the callbacks of a full view.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

abstract class FullscreenAd {
    static final long LOAD_DELAY_MILLIS = 300;
    static final int AD_NOT_READY = -1;

    final String adUnitId;
    private final MaxAdFormat format;
    private final Handler handler = new Handler(Looper.getMainLooper());
    final Map<String, String> extraParameters = new HashMap<>();
    final Map<String, Object> localExtraParameters = new HashMap<>();
    private volatile MaxAdRevenueListener revenueListener;
    private volatile MaxAd loadedAd;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    abstract MaxAdListener listener();

    /** Called between the revenue and the hide of a shown ad. */
    void afterRevenue(MaxAd ad) {
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        long start = SystemClock.elapsedRealtime();
        // Every load succeeds here, after a fixed delay; MAX can call onAdLoadFailed instead.
        handler.postDelayed(() -> {
            MaxAd ad = new MaxAd(adUnitId, format, SystemClock.elapsedRealtime() - start);
            loadedAd = ad;
            MaxAdListener listener = listener();
            if (listener != null) listener.onAdLoaded(ad);
        }, LOAD_DELAY_MILLIS);
    }

    /** A loaded ad is shown once; showing one that is not ready fails. */
    public void showAd() {
        MaxAd ad = loadedAd;
        loadedAd = null;
        // Display, revenue and hide all run in one post here; in MAX, hide waits until the user
        // closes the ad.
        handler.post(() -> {
            MaxAdListener listener = listener();
            if (ad == null) {
                if (listener != null) {
                    listener.onAdDisplayFailed(new MaxAd(adUnitId, format, 0), new MaxError(AD_NOT_READY, "Ad is not ready", null));
                }
                return;
            }
            if (listener != null) listener.onAdDisplayed(ad);
            MaxAdRevenueListener revenue = revenueListener;
            if (revenue != null) revenue.onAdRevenuePaid(ad);
            afterRevenue(ad);
            listener = listener();
            if (listener != null) listener.onAdHidden(ad);
        });
    }
}
