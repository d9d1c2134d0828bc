// Stand-in for AppLovin MAX's banner view: an empty FrameLayout whose load answers after a short delay on the main thread.
// While a test's own call sets noFill, each load fails with no fill, and the view loads again a second later.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public final class MaxAdView extends FrameLayout {
    /** MAX's error code for an ad unit that has no ad to give. */
    static final int NO_FILL = 204;
    public static volatile boolean noFill;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile MaxAdViewAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, MaxAdFormat format, AppLovinSdk sdk, Context activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context activity) {
        this(adUnitId, MaxAdFormat.BANNER, sdk, activity);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        long start = SystemClock.elapsedRealtime();
        handler.postDelayed(() -> {
            if (noFill) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(NO_FILL, "No Fill", null));
                handler.postDelayed(this::loadAd, 1000);
                return;
            }
            // A loaded banner never refreshes here, unlike MAX banners, which refresh on their own
            // by default.
            MaxAd ad = new MaxAd(adUnitId, format, SystemClock.elapsedRealtime() - start);
            if (listener != null) listener.onAdLoaded(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        }, FullscreenAd.LOAD_DELAY_MILLIS);
    }

    /** Drops a load still pending and the listeners. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        revenueListener = null;
    }
}
