package pellevan.shared.common;

import android.content.pm.PackageInfo;

public final class AppInfoVersion implements AppInfo.Version {
    public final String name;
    public final int code;

    /**
     * versionCode is deprecated from API 28 in favour of the long version code, hence the
     * suppressed warning.
     */
    @SuppressWarnings("deprecation")
    public AppInfoVersion(AppInfoImpl appInfo) {
        // Read once, from the package name the caller has already set.
        PackageInfo info = AppInfoImpl.getPackageInfo(appInfo, appInfo.getContext().getPackageManager(), appInfo.getPackageName());
        // A package that cannot be read gives an empty name and code 0.
        this.name = info == null || info.versionName == null ? "" : info.versionName;
        // Only the int versionCode is read; the upper half of a long version code is not part of
        // it.
        this.code = info == null ? 0 : info.versionCode;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getCode() {
        return this.code;
    }
}
