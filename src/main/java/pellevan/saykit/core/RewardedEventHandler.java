package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Stateless singleton that dispatches each rewarded-ad event type to the AdsManager or
 * MaxAdsManager action for it.
 */
public final class RewardedEventHandler implements FlowCollector {

    public static final RewardedEventHandler instance;

    static {
        instance = new RewardedEventHandler();
    }

    @Override
    public Object emit(Object object, Continuation continuation) {
        AdRevenue event = (AdRevenue)object;
        Object result = Unit.INSTANCE;
        // An empty result only increments the rewarded load counter.
        if(event instanceof EmptyResult) {
            AdsManager.rewardedLoadCount++;
            return result;
        }
        if(event instanceof MaxLoadResult) {
            MaxAdsManager maxAdsManager = MaxAdsManager.instance;
            MaxAd ad = ((MaxLoadResult)event).ad;
            MaxError error = ((MaxLoadResult)event).error;
            Float revenue = ((MaxLoadResult)event).revenue;
            List extras = ((MaxLoadResult)event).extras;
            AdsManager adsManager = AdsManager.instance;
            // A show failure is reported with the error text and the ad info JSON; 19 is passed as
            // the mask argument.
            result = adsManager.onRewardedShowFailed(MaxAdsManager.errorToString(error), MaxAdsManager.buildAdInfoJson(maxAdsManager, ad, revenue, extras, 19), continuation);
            // Every suspending branch must pass COROUTINE_SUSPENDED through unchanged.
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }
        if(event instanceof AdRevenueDetails) {
            result = MaxAdsManager.handleAdRevenueBundle(MaxAdsManager.instance, ((AdRevenueDetails)event).ad, ((AdRevenueDetails)event).price, ((AdRevenueDetails)event).precision, ((AdRevenueDetails)event).rankings, continuation);
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }
        if(event instanceof AdRevenueSummary) {
            result = MaxAdsManager.handleAdRevenueSummary(MaxAdsManager.instance, ((AdRevenueSummary)event).ad, ((AdRevenueSummary)event).price, ((AdRevenueSummary)event).rankings, continuation);
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }
        if(event instanceof EmptyRevenueEvent) {
            // Clears the ad info before notifying Unity and the native listener of the failure.
            AdsManager.rewardedAdInfo = "";
            AdsManager.rewardedFailed = true;
            UnityMessenger.getInstance().sendMessage("AdsManager.OnRewardedFailedEvent");
            AdsManager.onRewardedFailed();
            return result;
        }
        if(event instanceof AdRevenueRecord) {
            MaxAdsManager maxAdsManager = MaxAdsManager.instance;
            AdRevenueRecord record = (AdRevenueRecord)event;
            MaxAd ad = record.ad;
            Float price = record.price;
            Integer precision = record.precision;
            List rankings = record.rankings;
            String adInfo = MaxAdsManager.buildAdInfoJson(maxAdsManager, ad, price, rankings, 19);
            String networkName = ad.getNetworkName();
            double revenue = ad.getRevenue();
            // The loaded ad is stored first, so the listeners notified below see it.
            AdsManager.rewardedAd = ad;
            int now = (int)Timestamps.now();
            // The load latency is now minus the recorded load start time, in the same units as
            // Timestamps.now. For example, 1005 - 1000 gives 5.
            AdLoadReporter.report(now - AdsManager.rewardedLoadStartTime, 0, 0, 220, "rewarded_loaded", adInfo, null, AdLoadReporter.instance);
            UnityMessenger.getInstance().sendMessage("AdsManager.OnRewardedLoadedEvent");
            AdsManager.onRewardedLoaded();
            AdsManager.rewardedNetworkName = networkName;
            AdsManager.rewardedAdInfo = adInfo;
            AdsManager.getRevenueTracker().trackLoaded(AdType.Rewarded, networkName, revenue, price, precision);
            // Reads the config, presumably to force its initialisation, before ConfigHolder.config
            // is used directly.
            AppGraph.config.getValue();
            int waterfallCheck = ConfigHolder.config.getRuntime().getWaterfall_check();
            // The waterfall is tracked only when the waterfall_check setting is 3, 4 or 5.
            if(waterfallCheck == 3 || waterfallCheck == 4 || waterfallCheck == 5) {
                maxAdsManager.trackWaterfall(ad, "sk_rewarded_waterfall");
            }
            return result;
        }
        if(event instanceof AdPaidEvent) {
            MaxAd ad = ((AdPaidEvent)event).ad;
            String json = MaxAdsManager.toRevenueJson(ad);
            String message = Texts.concat("[AdsManager][callRewardedRevenuePaidCallback] json=", json);
            AdsManager.getLogger().log(message);
            // The revenue callback runs on the IO dispatcher, so this collector suspends until it
            // finishes.
            result = BuildersKt.withContext(AdsManager.getDispatchers().getIoDispatcher(), new RewardedRevenuePaidTask(json, message, null), continuation);
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }
        if(event instanceof AdRevenueBasic) {
            AdRevenueBasic basic = (AdRevenueBasic)event;
            String adInfo = MaxAdsManager.buildAdInfoJson(MaxAdsManager.instance, basic.ad, basic.price, basic.rankings, 19);
            // The flag is set before the event is tracked.
            AdsManager.rewardedReceived = true;
            EventTracker.track(AdsManager.getEventTracker(), "rewarded_received", false, false, null, null, 0, 0, 0, 0, adInfo, null, null, 3454);
            return result;
        }
        // Any AdRevenue subtype not handled above fails loudly.
        throw new NoWhenBranchMatchedException();
    }
}
