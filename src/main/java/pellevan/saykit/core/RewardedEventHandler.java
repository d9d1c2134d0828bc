/*
 * Single shared collector that dispatches each rewarded-ad event from a flow by its runtime type.
 * Show failures, displays, hides and paid revenue go to suspending AdsManager or MaxAdsManager
 * calls, whose suspension marker is passed back so the collecting coroutine can suspend. The other
 * cases update AdsManager state synchronously and return Unit. A loaded ad is stored and logged
 * with its latency and info, and waterfall tracking runs for some config values. An event of an
 * unmatched type ends in NoWhenBranchMatchedException.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class RewardedEventHandler implements FlowCollector {

    /**
     * Created once in the static initializer; since it holds no fields, one instance can serve
     * every collector.
     */
    public static final RewardedEventHandler instance;

    static {
        instance = new RewardedEventHandler();
    }

    @Override
    public Object emit(Object object, Continuation continuation) {
        // Events must be AdRevenue; any other type throws ClassCastException before dispatch.
        AdRevenue event = (AdRevenue)object;
        Object result = Unit.INSTANCE;
        // A click changes nothing here.
        if(event instanceof EmptyResult) {
            return result;
        }
        // The checks run in this order, so if one event type extends another, only the first
        // matching branch runs.
        if(event instanceof MaxLoadResult) {
            MaxAd ad = ((MaxLoadResult)event).ad;
            MaxError error = ((MaxLoadResult)event).error;
            Float revenue = ((MaxLoadResult)event).revenue;
            List extras = ((MaxLoadResult)event).extras;
            // A show failure is reported with the error text and the ad info JSON.
            result = AdsManager.INSTANCE.onRewardedShowFailed(MaxAdsManager.getErrorInfo(error), MaxAdsManager.buildAdInfoJson(ad, false, false, revenue, extras), continuation);
            // COROUTINE_SUSPENDED is passed up so the caller suspends; any finished value is
            // replaced by Unit, because emit yields nothing.
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }
        if(event instanceof AdRevenueDetails) {
            result = MaxAdsManager.instance.onRewardedDisplayed(((AdRevenueDetails)event).ad, ((AdRevenueDetails)event).price, ((AdRevenueDetails)event).precision, ((AdRevenueDetails)event).rankings, continuation);
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }
        if(event instanceof AdRevenueSummary) {
            result = MaxAdsManager.instance.onRewardedHidden(((AdRevenueSummary)event).ad, ((AdRevenueSummary)event).price, ((AdRevenueSummary)event).rankings, continuation);
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }
        if(event instanceof EmptyRevenueEvent) {
            // Clears the ad info, and the watchdog loads again after a longer delay.
            AdsManager.INSTANCE.setRewardedInfo("");
            AdsManager.INSTANCE.setRewardedFetchPending(true);
            AdsManager.INSTANCE.incrementDelay();
            return result;
        }
        if(event instanceof AdRevenueRecord) {
            MaxAdsManager maxAdsManager = MaxAdsManager.instance;
            AdRevenueRecord record = (AdRevenueRecord)event;
            MaxAd ad = record.ad;
            Float price = record.price;
            Integer precision = record.precision;
            List rankings = record.rankings;
            String adInfo = MaxAdsManager.buildAdInfoJson(ad, false, false, price, rankings);
            String networkName = ad.getNetworkName();
            double revenue = ad.getRevenue();
            AdsManager.INSTANCE.setSecondaryRewardAd(ad);
            int now = (int)DurationSeconds.getDurationSeconds();
            // The load latency is now minus the last fetch time, in seconds. For example, 1005 -
            // 1000 gives 5.
            SessionStats.logChunkEvent(now - AdsManager.INSTANCE.getLastRewardedFetch(), 0, 0, 220, "rewarded_loaded", adInfo, null, SessionStats.INSTANCE);
            AdsManager.INSTANCE.resetCleanDelay();
            AdsManager.INSTANCE.setRewardedInfo(adInfo);
            AdsManager.INSTANCE.getAdsStateHolder().onAdLoaded(AdType.Rewarded, networkName, revenue, price, precision);
            // Only waterfall_check values 3, 4 and 5 trigger sk_rewarded_waterfall tracking; every
            // other value, including 0, skips it.
            int waterfallCheck = BannerVisibility.adsConfig().getRuntime().getWaterfall_check();
            if(waterfallCheck == 3 || waterfallCheck == 4 || waterfallCheck == 5) {
                maxAdsManager.trackWaterfall(ad, "sk_rewarded_waterfall");
            }
            return result;
        }
        if(event instanceof AdPaidEvent) {
            MaxAd ad = ((AdPaidEvent)event).ad;
            result = AdsManager.INSTANCE.callRewardedRevenuePaidCallback(MaxAdsManager.getRevenueJson(ad), continuation);
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }
        if(event instanceof AdRevenueBasic) {
            AdRevenueBasic basic = (AdRevenueBasic)event;
            String adInfo = MaxAdsManager.buildAdInfoJson(basic.ad, false, false, basic.price, basic.rankings);
            // Sets the reward flag before tracking rewarded_received with the ad info JSON.
            AdsManager.INSTANCE.setRewardReceived(true);
            EventTracker.track(AdsManager.INSTANCE.getEventTracker(), "rewarded_received", false, false, null, null, 0, 0, 0, 0, adInfo, null, null, 3454);
            return result;
        }
        // Reached only by an AdRevenue subtype that none of the branches above matched.
        throw new NoWhenBranchMatchedException();
    }
}
