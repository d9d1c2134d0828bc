/*
 * Implements AppServices by forwarding every getter to the component given to the constructor. The
 * component is read on each call, so no service is cached here. The field named logger holds that
 * whole component, not a Logger.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;

public final class ServicesDelegate implements AppServices {

    /**
     * Typed as AppServices; the constructor assigns an AppComponent2 to it, so AppComponent2 must
     * implement AppServices.
     */
    public final AppServices logger;

    @Override
    public final AdComponent getAdComponent() {
        return this.logger.getAdComponent();
    }

    @Override
    public final EventSender getEventSender() {
        return this.logger.getEventSender();
    }

    @Override
    public final AppInfo getAppInfo() {
        return this.logger.getAppInfo();
    }

    @Override
    public final NetworkClient getNetworkClient() {
        return this.logger.getNetworkClient();
    }

    @Override
    public final Scheduler getScheduler() {
        return this.logger.getScheduler();
    }

    @Override
    public final SessionManager getSessionClient() {
        return this.logger.getSessionClient();
    }

    @Override
    public final StateStore getStateStore() {
        return this.logger.getStateStore();
    }

    @Override
    public final CurrentDateTime getCurrentDateTime() {
        return this.logger.getCurrentDateTime();
    }

    @Override
    public final SettingsStore getPrefs() {
        return this.logger.getPrefs();
    }

    @Override
    public final Logger getLogger() {
        return this.logger.getLogger();
    }

    @Override
    public final SdkTracker getSdkTracker() {
        return this.logger.getSdkTracker();
    }

    @Override
    public final RuntimeInfo getRuntimeInfo() {
        return this.logger.getRuntimeInfo();
    }

    public ServicesDelegate(AppComponent2 component) {
        // Must be set before any getter runs; if the component is null, each getter throws
        // NullPointerException.
        this.logger = component;
        return;
    }

}
