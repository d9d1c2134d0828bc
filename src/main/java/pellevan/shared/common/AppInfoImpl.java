/*
 * Wraps an injected Context source to expose the app's package name and a version object, and
 * offers a static PackageInfo lookup. The package name is read once in the constructor and kept,
 * while getContext asks the dependencies on every call.
 */
package pellevan.shared.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppInfoImpl implements AppInfo, AppInfo.Dependencies {
    public final AppInfo.Dependencies dependencies;
    public final String packageName;
    public final AppInfoVersion version;

    public AppInfoImpl(AppInfo.Dependencies dependencies) {
        this.dependencies = dependencies;

        // Assigned before this is passed to AppInfoVersion, so the package name is already set
        // there while version is still null.
        this.packageName = getContext().getPackageName();
        this.version = new AppInfoVersion(this);
    }

    // AppInfo.Dependencies

    @Override
    public Context getContext() {
        return this.dependencies.getContext();
    }

    // AppInfo

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public AppInfo.Version getVersion() {
        return this.version;
    }

    // Package info with metadata, or null when it cannot be read
    public static PackageInfo getPackageInfo(AppInfoImpl appInfo, PackageManager manager, String packageName) {
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Throwable e) {
        }
        return info;
    }
}
