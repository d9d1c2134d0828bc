/*
 * Reads the SayKit version and app key from the application's manifest meta-data once, at
 * construction, and fails fast if either is missing. The Context comes from the root component, so
 * the root must be able to supply it before this object is built.
 */
package pellevan.saykit.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import pellevan.shared.util.StringKt;

public final class ManifestConfigReader implements ManifestConfig, ContextProvider {
    public final ContextProvider delegate;

    public final int version;
    public final String appKey;

    public ManifestConfigReader(RootComponent delegate) {
        this.delegate = delegate;
        Bundle metaData = readMetaData();
        int version = readVersion(metaData);
        // Bundle.getInt returns 0 for a missing key, so an absent, zero or negative version throws
        // here.
        if (!(version > 0)) {
            throw new IllegalArgumentException("Failed to get SayKit version");
        }
        String appKey = readAppKey(metaData);
        if (appKey == null) {
            throw new IllegalArgumentException("Failed to get SayKit app key");
        }
        this.version = version;
        this.appKey = appKey;
    }

    public int getVersion() {
        return version;
    }
    public String getAppKey() {
        return appKey;
    }

    private Bundle readMetaData() {
        Context context = getContext();
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is a checked exception. sneakyThrow rethrows it unchanged
            // without the constructor having to declare it.
            throw sneakyThrow(e);
        }
    }
    private static int readVersion(Bundle metaData) {
        return metaData.getInt("pellevan.saykit.version");
    }
    public static String readAppKey(Bundle metaData) {
        return StringKt.trimOrNullIfBlank(metaData.getString("pellevan.saykit.appKey", null));
    }
    @Override public Context getContext() {
        return delegate.getContext();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown as is.
        // The declared return type only lets callers write throw sneakyThrow(e).
        throw (T) throwable;
    }
}
