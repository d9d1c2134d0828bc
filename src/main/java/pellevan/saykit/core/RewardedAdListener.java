/*
 * Turns AppLovin MAX rewarded-ad callbacks into events sent through a coroutine ProducerScope,
 * each carrying the ad and the loader's bid price, counter and price list. Load failures are
 * handled here instead. A no-fill may first be logged as rewarded_no_fill. Then the loader either
 * moves on to the next waterfall entry or, at the end, resets to the first entry, logs
 * rewarded_error with the seconds since the last load and sends an empty event. The listener reads
 * and changes currentIndex on the shared AdRewardedLoader.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.google.gson.JsonObject;

import java.util.List;

import kotlin.time.Duration;

import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.ProducerScope;
import pellevan.shared.util.KotlinValues;

public final class RewardedAdListener implements MaxRewardedAdListener {
    /**
     * Loader whose bid data feeds every event and whose currentIndex this listener advances or
     * resets.
     */
    public final AdRewardedLoader ad;
    /**
     * Receives one event per callback, except load failures that carry on down the waterfall.
     */
    public final ProducerScope events;
    /**
     * Only its size is used, to tell whether another waterfall position remains after
     * currentIndex.
     */
    public final List waterfall;

    public RewardedAdListener(AdRewardedLoader ad, ProducerScope events, List waterfall) {
        this.ad = ad;
        this.events = events;
        this.waterfall = waterfall;
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        // A click carries no ad data, only an EmptyResult marker.
        KotlinValues.trySend(this.events, new EmptyResult());
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // A display failure sends the MAX error along with the ad and the current floor and
        // prices.
        KotlinValues.trySend(this.events, new MaxLoadResult(maxError, maxAd, this.ad.bidPrice, this.ad.prices));
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        KotlinValues.trySend(this.events, new AdRevenueDetails(maxAd, this.ad.bidPrice, this.ad.bidCounter, this.ad.prices));
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        KotlinValues.trySend(this.events, new AdRevenueSummary(maxAd, this.ad.bidPrice, this.ad.prices));
    }

    @Override
    public void onAdLoadFailed(String str, MaxError maxError) {
        // No-fill errors are reported unless disabled by the remote config
        if (!FlagUtils.isEnabled(BannerVisibility.adsConfig().getRuntime().getDisable_no_fill_events()) && (maxError.getCode() == -5001 || maxError.getCode() == 204)) {
            // This runs before the waterfall decision below. A no-fill at the last position is
            // therefore logged here and then also reported as rewarded_error.
            EventLogger metrics = this.ad.getEventLogger();
            Integer bidCounter = this.ad.bidCounter;
            // A missing bid counter is reported as 0.
            int counter = bidCounter != null ? bidCounter.intValue() : 0;
            String code = String.valueOf(maxError.getCode());
            Float f = this.ad.bidPrice;
            List prices = this.ad.prices;
            JsonObject jsonObject = new JsonObject();
            // ad_unit and floor are added only when present, so the payload may hold just the
            // floors added next.
            if (str != null) {
                jsonObject.addProperty("ad_unit", str);
            }
            if (f != null) {
                jsonObject.addProperty("floor", f);
            }
            MaxAdsManager.addFloors(jsonObject, prices);
            // The last argument is the bit mask of defaulted parameters
            EventTracker.track(metrics, "rewarded_no_fill", false, false, null, null, counter, 0, 0, 0, code, jsonObject.toString(), null, 2526);
        }
        // Move on through the waterfall, or report the failure once it is exhausted
        if (this.ad.currentIndex + 1 < this.waterfall.size()) {
            // Example with three entries: failures at index 0 and 1 step to 1 and 2. A failure at
            // index 2 finds 3 < 3 false and takes the else branch. While pendingPrices still has
            // entries, the index does not move, so loadNextAd runs again for the same position.
            List pendingPrices = this.ad.pendingPrices;
            if (pendingPrices == null || pendingPrices.size() == 0) {
                this.ad.currentIndex++;
            }
            this.ad.loadNextAd();
        } else {
            AdRewardedLoader loader = this.ad;
            // Reset first so the next load cycle starts from the first waterfall entry again.
            loader.currentIndex = 0;
            // Time since the last load, sent as whole seconds narrowed to int in the same argument
            // slot that carries the bid counter for no-fill events.
            long diff = loader.getTimeDiffer().getRawDiff(this.ad.getLastLoadTime());
            EventTracker.track(this.ad.getEventLogger(), "rewarded_error", false, false, null, null,
                    (int) KotlinValues.inWholeSeconds(diff), 0, 0, 0, maxError.toString(), null, null, 3550);
            // Tells the consumer that the whole waterfall failed. No other event is sent for this
            // failure.
            KotlinValues.trySend(this.events, new EmptyRevenueEvent());
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        KotlinValues.trySend(this.events, new AdRevenueRecord(maxAd, this.ad.bidPrice, this.ad.bidCounter, this.ad.prices));
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        KotlinValues.trySend(this.events, new AdRevenueBasic(maxAd, this.ad.bidPrice, this.ad.prices));
    }
}
