package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;

/**
 * Builds the displayed version name from the app version and the runtime segment.
 */
public final class VersionInfo implements VersionSource, VersionInfoDependencies {

    public final VersionInfoDependencies dependencies;

    @Override
    public final AdComponent getAdComponent() {
        return this.dependencies.getAdComponent();
    }

    @Override
    public final AppInfo getAppInfo() {
        return this.dependencies.getAppInfo();
    }

    // appends the runtime segment to the version name unless it is 0
    public final String getVersionName() {
        // Reads the config, presumably to make sure it is loaded, before RemoteConfigManager.config is
        // used.
        this.dependencies.getAdComponent();
        int segment = RemoteConfigManager.INSTANCE.getConfig().getRuntime().getSegment();
        // For example, version "1.2" with segment 7 gives "1.2.7"; with segment 0 it stays "1.2".
        return segment == 0 ? this.dependencies.getAppInfo().getVersion().getName() : this.dependencies.getAppInfo().getVersion().getName() + "." + segment;
    }

    public VersionInfo(AppComponent2 component) {
        this.dependencies = component;
    }

}
