package pellevan.saykit.core;

import com.applovin.sdk.AppLovinPrivacySettings;

/**
 * Delegates logging to the component passed in and forwards a user consent grant to the AppLovin
 * privacy settings.
 */
public final class MediationConsent implements LoggerProvider {

    public final LoggerProvider logger;

    @Override
    public final Logger getLogger() {
        return this.logger.getLogger();
    }

    public final void grantConsent() {
        this.logger.getLogger().log("[ConsentMediation][grant]");

        // Consent can only be granted here; nothing in this class ever sets it back to false.
        AppLovinPrivacySettings.setHasUserConsent(true, MaxAdsManager.getContext());

        return;
    }

    public MediationConsent(AppComponent2 component) {
        this.logger = component;
        return;
    }

}
