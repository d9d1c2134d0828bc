/*
 * Finds the package name of the app that installed this app, returning null when it cannot be
 * found. On API 30 and above it calls getInstallSourceInfo, and any failure there is sent to the
 * logger, the event tracker and Crashlytics before null is returned. Older API levels use
 * getInstallerPackageName. Both paths pass the name through trimOrNullIfBlank, so the result is
 * normalized the same way either way. Context, logger and reporters all come from the dependency
 * graph.
 */
package pellevan.saykit.core;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import pellevan.shared.util.StringKt;

public final class InstallerInfoProvider implements ConsentMarker, ContextComponent {
    public final ContextComponent delegate;

    public InstallerInfoProvider(DependencyGraph delegate) {
        this.delegate = delegate;
    }

    @Override
    public Context getContext() {
        return this.delegate.getContext();
    }

    @Override
    public CrashReporter getCrashReporter() {
        return this.delegate.getCrashReporter();
    }

    @Override
    public EventLogger getEventLogger() {
        return this.delegate.getEventLogger();
    }

    @Override
    public Logger getLogger() {
        return this.delegate.getLogger();
    }

    public final String getInstallerPackage() {
        // getInstallSourceInfo exists only from API 30, so older devices must use the other call.
        if (Build.VERSION.SDK_INT >= 30) {
            PackageManager packageManager = getContext().getPackageManager();
            String packageName = getContext().getPackageName();
            InstallSourceInfo installSourceInfo = null;
            try {
                installSourceInfo = packageManager.getInstallSourceInfo(packageName);
            } catch (Throwable e) {
                // A failure is logged, tracked as an sk_exception event with the same tag, and
                // recorded in Crashlytics, in that order.
                getLogger().log("[InstallerInfo][getInstallSourceInfoSafety]", e);
                EventTracker.track(getEventLogger(), "sk_exception", false, false, null, null, 0, 0, 0, 0, "[InstallerInfo][getInstallSourceInfoSafety]", e.getMessage(), null, 2558);
                getCrashReporter().crashlytics.recordException(e);
            }
            // Reached with null only after a caught failure.
            if (installSourceInfo == null) {
                return null;
            }
            return StringKt.trimOrNullIfBlank(installSourceInfo.getInstallingPackageName());
        }
        // This older path has no try block, so an exception from getInstallerPackageName reaches
        // the caller.
        return StringKt.trimOrNullIfBlank(getContext().getPackageManager().getInstallerPackageName(getContext().getPackageName()));
    }
}
