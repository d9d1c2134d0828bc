/*
 * Turns AppLovin MAX ad callbacks for an AdInterstitialLoader into events sent with trySend on a
 * coroutine producer channel. Load, display, hide and display-failure callbacks each send one
 * event carrying the loader's current price and extra list, and some also carry the price index.
 * On a load failure it may log a no-fill event, then either ends the waterfall, logging an error
 * and sending an empty event, or asks the loader to load the next ad. It reads and changes the
 * loader's currentIndex, so both share that position.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.gson.JsonObject;

import java.util.List;

import kotlin.time.Duration;

import kotlinx.coroutines.channels.ProducerScope;
import pellevan.shared.util.KotlinValues;

public final class MaxAdEventListener implements MaxAdListener {
    public final AdInterstitialLoader owner;
    public final ProducerScope scope;
    /**
     * Ad unit IDs in waterfall order; only their count is read here, to decide when the waterfall
     * is used up.
     */
    public final List adUnits;

    public MaxAdEventListener(AdInterstitialLoader owner, ProducerScope scope, List adUnits) {
        this.owner = owner;
        this.scope = scope;
        this.adUnits = adUnits;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        KotlinValues.trySend(scope, new RewardedRevenueEvent(ad, owner.currentPrice, owner.priceIndex, owner.extraList));
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // When the runtime config disables no-fill events, the no-fill report below is skipped,
        // but the waterfall handling after it still runs.
        boolean satisfied = FlagUtils.isEnabled(BannerVisibility.adsConfig().getRuntime().getDisable_no_fill_events());

        if (!satisfied && (error.getCode() == -5001 || error.getCode() == 204)) {
            EventLogger settings = owner.getEventLogger();
            // A null price index is reported as rank 0.
            int rank = owner.priceIndex != null ? owner.priceIndex.intValue() : 0;
            String errorStr = String.valueOf(error.getCode());
            Float floor = owner.currentPrice;
            List extras = owner.extraList;
            JsonObject object = new JsonObject();
            if (adUnitId != null) {
                object.addProperty("ad_unit", adUnitId);
            }
            if (floor != null) {
                object.addProperty("floor", floor);
            }
            // The floor values from the extra list are added to the same JSON payload that already
            // holds the ad unit and the current floor.
            MaxAdsManager.addFloors(object, extras);
            EventSender.send(settings, "interstitial_no_fill", false, false, null, null, rank, 0, 0, 0,
                    errorStr, object.toString(), null, 2526);
        }
        // Example with three ad units: failures at index 0 and 1 move on, and a failure at index 2
        // (2 + 1 >= 3) ends the waterfall and resets the index to 0.
        if (owner.currentIndex + 1 >= adUnits.size()) {
            owner.currentIndex = 0;
            long elapsed = owner.getTimeDiffer().getRawDiff(owner.getLastLoadTime());
            // Time since the last load, cut to whole seconds, so 12.7 s is reported as 12.
            int seconds = (int) KotlinValues.inWholeSeconds(elapsed);
            EventSender.send(owner.getEventLogger(), "interstitial_error", false, false, null, null,
                    seconds, 0, 0, 0, error.toString(), null, null, 3550);

            KotlinValues.trySend(scope, new RewardedEmptyEvent());
        } else {
            // The index moves to the next ad unit only when prices is null or empty; otherwise it
            // stays, and loadNextAd is called again at the same index.
            if (owner.prices == null || owner.prices.size() == 0) {
                owner.currentIndex++;
            }
            owner.loadNextAd();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        KotlinValues.trySend(scope, new RewardedAdLoadedEvent(ad, owner.currentPrice, owner.priceIndex, owner.extraList));
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        KotlinValues.trySend(scope, new RewardedWaterfallEvent(ad, owner.currentPrice, owner.extraList));
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        KotlinValues.trySend(scope, new NoOpEvent());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        KotlinValues.trySend(scope, new RewardedErrorEvent(error, ad, owner.currentPrice, owner.extraList));
    }
}
