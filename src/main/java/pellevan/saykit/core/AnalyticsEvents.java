package pellevan.saykit.core;

import android.os.Bundle;

/**
 * Sends purchase and ad impression events to Facebook and Firebase.
 */
public abstract class AnalyticsEvents {

    public static boolean initialized;

    public static MetaTracker getFacebookLogger() {
        return (MetaTracker) ServiceLocator.metaTracker.getValue();
    }

    static {
        // Touching the locator makes sure it is initialized before the lazy getters are used.
        ServiceLocator locator = ServiceLocator.INSTANCE;
    }

    /**
     * Before initialization the purchase is not sent; an "em_error" chunk event with the revenue
     * is logged instead.
     */
    public static void trackFacebookPurchase(float revenue, String currency) {
        if (!initialized) {
            AdEventLogger.logChunkEvent(
                    0,
                    0,
                    0,
                    222,
                    "em_error",
                    "Facebook is not initialized. " +
                            "trackFacebookPurchaseEvent:" + revenue,
                    null,
                    AdEventLogger.INSTANCE
            );
            return;
        }

        Bundle params = new Bundle();
        params.putString("fb_content_type", "product");
        params.putString("fb_currency", currency);
        getFacebookLogger().logEvent("fb_mobile_purchase", revenue, params);
        // Flushes at once so the purchase is not held in the logger's queue.
        getFacebookLogger().appEventsLogger.flush();
    }

    public static void trackAdImpression(float revenue, String format, String adUnitName, String trackModeToken) {
        // The impression is sent only while the runtime flag leaves it enabled (0) and the revenue
        // is positive; zero-revenue impressions are dropped.
        if (BannerVisibility.getBannerSettings().getRuntime().getDisable_firebase_ad_impression() == 0 && revenue > 0.0f) {
            Bundle params = new Bundle();
            params.putDouble("value", revenue);
            params.putString("currency", "USD");

            // Format, source and unit name are added only when full data is set to 1.
            if (BannerVisibility.getBannerSettings().getRuntime().getFirebase_ad_impression_full_data() == 1) {
                params.putString("ad_format", trackModeToken);
                params.putString("ad_platform", "appLovin");
                params.putString("ad_source", format);
                params.putString("ad_unit_name", adUnitName);
            }

            ((FirebaseAnalyticsWrapper) ServiceLocator.firebaseAnalytics.getValue()).analytics.logEvent("ad_impression", params);
        }
    }
}
