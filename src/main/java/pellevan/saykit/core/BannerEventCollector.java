/*
 * Routes banner and native banner events from a flow to their handlers. Load, reload, click and
 * compare events each become one EventSender call. Display events go to
 * MaxAdsManager.onBannerDisplayed, and revenue events go to the banner revenue callback in
 * AdsManager. Only the display and revenue paths take the continuation and can suspend. When they
 * do, emit returns the suspension marker; otherwise it returns Unit. Any other BannerEvent type
 * throws NoWhenBranchMatchedException.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class BannerEventCollector implements FlowCollector {

    public static final BannerEventCollector INSTANCE = new BannerEventCollector();

    @Override
    @SuppressWarnings("ConstantConditions")
    public Object emit(Object _event, Continuation continuation) {
        // A value that isn't a BannerEvent fails this cast with ClassCastException.
        BannerEvent event = (BannerEvent) _event;

        Object result;
        if (event instanceof BannerLoadedEvent) {
            result = onBannerLoaded((BannerLoadedEvent) event);
        } else if (event instanceof BannerDisplayedEvent) {
            BannerDisplayedEvent p = (BannerDisplayedEvent) event;
            // The display event's timestamp, count, ad and placement are passed on unchanged, and
            // the continuation lets this call suspend.
            result = MaxAdsManager.instance.onBannerDisplayed(p.getTimestamp(), p.count, p.ad, p.placement, continuation);
        } else if (event instanceof BannerReloadEvent) {
            result = onBannerReload((BannerReloadEvent) event);
        } else if (event instanceof NativeBannerLoadedEvent) {
            result = onNativeBannerLoaded((NativeBannerLoadedEvent) event);
        } else if (event instanceof NativeBannerReloadEvent) {
            result = onNativeBannerReload((NativeBannerReloadEvent) event);
        } else if (event instanceof BannerClickEvent) {
            BannerClickEvent p = (BannerClickEvent) event;
            result = onBannerClick(p.ad, p.placement);
        } else if (event instanceof BannerCompareEvent) {
            result = onBannerCompare((BannerCompareEvent) event);
        } else if (event instanceof BannerCompareFallbackEvent) {
            result = onBannerFallbackCompare((BannerCompareFallbackEvent) event);
        } else if (event instanceof BannerRevenueEvent) {
            BannerRevenueEvent p = (BannerRevenueEvent) event;
            result = onRevenueCallback(p.ad, continuation);
        } else {
            throw new NoWhenBranchMatchedException();
        }

        // Returning the marker unchanged tells the caller that the handler suspended and will
        // resume through the continuation.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }

        return Unit.INSTANCE;
    }

    /**
     * Logs banner_loaded with the loaded ad's info JSON as the first string value and 0 as the
     * numeric value.
     */
    private Unit onBannerLoaded(BannerLoadedEvent event) {
        MaxAdsManager maxAdsManager = MaxAdsManager.instance;
        MaxAd ad = event.ad;
        EventTracker analytics = MaxAdsManager.getAnalytics();
        Float floorPrice = null;
        List<String> formats = null;
        int flags = 31;

        String info = MaxAdsManager.buildAdInfoJson(ad);
        EventSender.trackEvent(
                analytics,
                "banner_loaded",
                false,
                false,
                null,
                null,
                0,
                0,
                0,
                0,
                info,
                null,
                null,
                3582
        );
        return Unit.INSTANCE;
    }

    /**
     * Does the same as onBannerLoaded but under the event name native_banner_loaded, which keeps
     * native loads apart from standard banner loads in analytics.
     */
    private Unit onNativeBannerLoaded(NativeBannerLoadedEvent event) {
        MaxAdsManager maxAdsManager = MaxAdsManager.instance;
        MaxAd ad = event.ad;
        EventTracker analytics = MaxAdsManager.getAnalytics();
        Float floorPrice = null;
        List<String> formats = null;
        int flags = 31;

        String info = MaxAdsManager.buildAdInfoJson(ad);
        EventSender.trackEvent(
                analytics,
                "native_banner_loaded",
                false,
                false,
                null,
                null,
                0,
                0,
                0,
                0,
                info,
                null,
                null,
                3582
        );
        return Unit.INSTANCE;
    }

    /**
     * Logs banner_reload with three parts: the event flag as the numeric value (true gives 1,
     * false gives 0), the shown ad's info JSON, and the waterfall ad's info JSON as the second
     * string value.
     */
    private Unit onBannerReload(BannerReloadEvent event) {
        MaxAdsManager maxAdsManager = MaxAdsManager.instance;
        EventTracker analytics = MaxAdsManager.getAnalytics();
        int event_value = event.flag ? 1 : 0;
        MaxAd ad1 = event.ad;
        Float floorPrice1 = null;
        List<String> formats1 = null;
        int flags1 = 31;
        String info = MaxAdsManager.buildAdInfoJson(ad1);
        MaxAd ad2 = event.waterfallAd;
        Float floorPrice2 = null;
        List<String> formats2 = null;
        int flags2 = 31;
        String waterfall = MaxAdsManager.buildAdInfoJson(ad2);
        EventSender.trackEvent(
                analytics,
                "banner_reload",
                false,
                false,
                null,
                null,
                event_value,
                0,
                0,
                0,
                info,
                waterfall,
                null,
                2526
        );

        return Unit.INSTANCE;
    }

    /**
     * Follows the same steps as onBannerReload but logs native_banner_reload, built from the
     * native event's flag, ad and waterfall ad.
     */
    private Unit onNativeBannerReload(NativeBannerReloadEvent event) {
        MaxAdsManager maxAdsManager = MaxAdsManager.instance;
        EventTracker analytics = MaxAdsManager.getAnalytics();
        int event_value = event.flag ? 1 : 0;
        MaxAd ad1 = event.ad;
        Float floorPrice1 = null;
        List<String> formats1 = null;
        int flags1 = 31;
        String info = MaxAdsManager.buildAdInfoJson(ad1);
        MaxAd ad2 = event.waterfallAd;
        Float floorPrice2 = null;
        List<String> formats2 = null;
        int flags2 = 31;
        String waterfall = MaxAdsManager.buildAdInfoJson(ad2);
        EventSender.trackEvent(
                analytics,
                "native_banner_reload",
                false,
                false,
                null,
                null,
                event_value,
                0,
                0,
                0,
                info,
                waterfall,
                null,
                2526
        );

        return Unit.INSTANCE;
    }

    /**
     * Logs banner_click with the ad's info JSON and the placement as its two string values. Unlike
     * the other handlers, it gets its tracker from AdsManager instead of
     * MaxAdsManager.getAnalytics().
     */
    private Unit onBannerClick(MaxAd ad, String placement) {
        MaxAdsManager maxAdsManager = MaxAdsManager.instance;
        String info = MaxAdsManager.buildAdInfoJson(ad);
        EventTracker analytics = AdsManager.INSTANCE.getEventTracker();
        EventSender.trackEvent(
                analytics,
                "banner_click",
                false,
                false,
                null,
                null,
                0,
                0,
                0,
                0,
                info,
                placement,
                null,
                2558
        );
        return Unit.INSTANCE;
    }

    /**
     * The two compare handlers log the same banner_compare event and differ only in the value: 1
     * here and 0 in the fallback. The rank and revenue are sent as text, so rank 3 and revenue
     * 0.0125 become "3" and "0.0125".
     */
    private Unit onBannerCompare(BannerCompareEvent event) {
        EventTracker analytics = MaxAdsManager.getAnalytics();
        int event_value = 1;
        int comparedRank = event.rank;
        double adRevenue = event.revenue;
        EventSender.trackEvent(
                analytics,
                "banner_compare",
                false,
                false,
                null,
                null,
                event_value,
                0,
                0,
                0,
                String.valueOf(comparedRank),
                String.valueOf(adRevenue),
                null,
                2526
        );
        return Unit.INSTANCE;
    }

    /**
     * Fallback form of banner_compare. The value 0 separates it from the regular comparison, which
     * sends 1.
     */
    private Unit onBannerFallbackCompare(BannerCompareFallbackEvent event) {
        EventTracker analytics = MaxAdsManager.getAnalytics();
        int event_value = 0;
        int comparedRank = event.rank;
        double adRevenue = event.revenue;
        EventSender.trackEvent(
                analytics,
                "banner_compare",
                false,
                false,
                null,
                null,
                event_value,
                0,
                0,
                0,
                String.valueOf(comparedRank),
                String.valueOf(adRevenue),
                null,
                2526
        );
        return Unit.INSTANCE;
    }

    /**
     * Turns the ad into revenue JSON and hands it to the banner revenue callback in AdsManager.
     * That callback may suspend, and its marker is returned so emit can forward it.
     */
    private Object onRevenueCallback(MaxAd ad, Continuation continuation) {
        Object result = AdsManager.INSTANCE.callBannerRevenuePaidCallback(MaxAdsManager.getRevenueJson(ad), continuation);

        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }

        return Unit.INSTANCE;
    }
}
