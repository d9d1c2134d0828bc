package pellevan.saykit.core;

import com.applovin.sdk.AppLovinPrivacySettings;

/**
 * Delegates logging to the component passed in and forwards the user's consent, granted or
 * revoked, to the AppLovin privacy settings.
 */
public final class MediationConsent implements LoggerProvider {

    public final LoggerProvider logger;

    @Override
    public final Logger getLogger() {
        return this.logger.getLogger();
    }

    public final void grantConsent() {
        this.logger.getLogger().log("[ConsentMediation][grant]");

        AppLovinPrivacySettings.setHasUserConsent(true, ServiceLocator.context.getValue());

        return;
    }

    public final void revoke() {
        this.logger.getLogger().log("[ConsentMediation][revoke]");
        AppLovinPrivacySettings.setHasUserConsent(false, ServiceLocator.context.getValue());
    }

    public MediationConsent(AppComponent2 component) {
        this.logger = component;
        return;
    }

}
