/*
 * Reacts to ad events from a coroutine flow. A RewardedRevenueEvent stores the loaded ad, its
 * floor and floor list in AdsManager, logs an interstitial_loaded session event and updates the ad
 * state holder. A RewardedEmptyEvent marks an interstitial fetch as pending and raises the delay.
 * Other AdEventMarker types are ignored, and emit returns Unit without suspending.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AdEventCollector implements FlowCollector {
    public static final AdEventCollector INSTANCE = new AdEventCollector();

    @Override
    public Object emit(Object _event, Continuation $completion) {
        // A value that isn't an AdEventMarker fails this cast with ClassCastException.
        AdEventMarker event = (AdEventMarker) _event;

        if (event instanceof RewardedRevenueEvent) {
            this.onInterstitialReady((RewardedRevenueEvent) event);
        } else if (event instanceof RewardedEmptyEvent) {
            this.onRewardedEmpty();
        }

        return Unit.INSTANCE;
    }

    private Unit onInterstitialReady(RewardedRevenueEvent event) {
        MaxAdsManager maxAdsManager = MaxAdsManager.instance;
        MaxAd ad = event.ad;
        Float floorPrice = event.revenue;
        Integer rank = event.waterfallRank;
        List placements = event.networks;
        String json = MaxAdsManager.buildAdInfoJson(ad, false, false, floorPrice, placements);
        String name = ad.getNetworkName();
        double revenue = ad.getRevenue();

        // The ad, floor and floor list are stored before logging and state updates, so later
        // readers of AdsManager see this load.
        AdsManager.INSTANCE.setInterstitialAd(ad);
        AdsManager.INSTANCE.setPrimaryRewardFloor(floorPrice);
        AdsManager.INSTANCE.setPrimaryRewardFloors(placements);

        int time = (int) DurationSeconds.getDurationSeconds();

        int eventId = 220;
        String name_event_type = "interstitial_loaded";
        SessionStats logger = SessionStats.INSTANCE;
        // The first value is the seconds since the last interstitial fetch. For example, a current
        // time of 130 and a last fetch of 100 give 30.
        SessionStats.logChunkEvent(time - AdsManager.INSTANCE.getLastInterstitialFetch(), 0, 0, eventId, name_event_type, json, null, logger);

        // A successful load resets the delay that onRewardedEmpty raises.
        AdsManager.INSTANCE.resetCleanDelay();

        AdsManager.INSTANCE.setInterstitialPlace(name);
        AdsManager.INSTANCE.getAdsStateHolder().onAdLoaded(AdType.Interstitial, name, revenue, floorPrice, rank);

        int waterfallCheck = BannerVisibility.adsConfig().getRuntime().getWaterfall_check();
        // The waterfall is tracked only when the runtime waterfall_check setting is 2, 4 or 5.
        if ((waterfallCheck == 2) || (waterfallCheck == 4) || (waterfallCheck == 5)) {
            maxAdsManager.trackWaterfall(ad, "sk_interstitial_waterfall");
        }
        return Unit.INSTANCE;
    }

    /**
     * No ad came back, so the fetch is flagged as pending and the retry delay grows by one step.
     */
    private void onRewardedEmpty() {
        AdsManager.INSTANCE.setInterstitialFetchPending(true);
        AdsManager.INSTANCE.incrementDelay();
    }
}
