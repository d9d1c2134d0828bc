/*
 * Forwards AppLovin MAX ad-view callbacks into a Kotlin producer scope as events. A load sends the
 * loaded ad, a failed load sends an empty event, and a click sends an impression event carrying
 * the ad. The other callbacks send nothing.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import kotlinx.coroutines.channels.ProducerScope;
import pellevan.shared.util.KotlinValues;

public final class AdViewListener implements MaxAdViewAdListener {
    public final ProducerScope scope;
    public AdViewListener(ProducerScope scope) {
        this.scope = scope;
    }
    @Override public void onAdLoaded(MaxAd ad) {
        KotlinValues.trySend(scope, new AdLoadEvent(ad));
    }
    @Override public void onAdDisplayed(MaxAd ad) {}
    @Override public void onAdHidden(MaxAd ad) {}
    @Override public void onAdClicked(MaxAd ad) {
        KotlinValues.trySend(scope, new AdImpressionEvent(ad));
    }
    @Override public void onAdLoadFailed(String adUnitId, MaxError error) {
        KotlinValues.trySend(scope, new EmptyAdEvent());
    }
    @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) {}
    @Override public void onAdExpanded(MaxAd ad) {}
    @Override public void onAdCollapsed(MaxAd ad) {}
}
