/*
 * Wraps one loaded AppLovin native ad as a banner. It holds the ad, its rendered view, and the
 * state and event flows supplied by the loader, and hands them out unchanged. destroy logs through
 * the owning loader's host and asks the native ad loader to release the loaded ad.
 */
package pellevan.saykit.core;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import kotlinx.coroutines.flow.Flow;

public final class BannerNativeAd implements BannerAd {
    public final BannerNativeAdLoader owner;
    public final MaxNativeAdLoader nativeAdLoader;
    public final MaxAd loadedAd;
    public final MaxAd ad;
    public final Flow stateFlow;
    public final Flow eventsFlow;
    public final MaxNativeAdView adView;

    /**
     * The same ad is stored in both loadedAd and ad. destroy releases loadedAd, while getAd
     * returns ad.
     */
    public BannerNativeAd(MaxAd ad, Flow eventsFlow, Flow stateFlow, MaxNativeAdView adView, BannerNativeAdLoader owner, MaxNativeAdLoader nativeAdLoader) {
        this.loadedAd = ad;
        this.owner = owner;
        this.nativeAdLoader = nativeAdLoader;
        this.ad = ad;
        this.eventsFlow = eventsFlow;
        this.stateFlow = stateFlow;
        this.adView = adView;
    }
    @Override
    public MaxAd getAd() {
        return ad;
    }
    @Override
    public Flow getStateFlow() {
        return stateFlow;
    }
    @Override
    public Flow getEventsFlow() {
        return eventsFlow;
    }
    @Override
    public void destroy() {
        owner.host.getLogger().debug("[AdBannerNativeLoader][destroy]");
        nativeAdLoader.destroy(loadedAd);
    }
    @Override
    public View getView() {
        return adView;
    }
    @Override
    public String getType() {
        // Reports this banner's kind as the fixed string native.
        return "native";
    }
}
