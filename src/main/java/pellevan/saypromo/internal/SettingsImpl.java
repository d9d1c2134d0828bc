package pellevan.saypromo.internal;

import android.content.Context;

import java.io.File;

/**
 * The app's directories that PromoCache uses: its base, and the places older versions wrote to.
 */
public final class SettingsImpl implements StorageSettings {

    public final File filesDir;
    public final File internalCacheDir;
    /**
     * Null when external storage is unavailable.
     */
    public final File externalCacheDir;

    /**
     * The directories are read once, here; a later change in external storage is not seen by this
     * object.
     */
    public SettingsImpl(Context context) {
        this.filesDir = context.getFilesDir();
        this.internalCacheDir = context.getCacheDir();
        this.externalCacheDir = context.getExternalCacheDir();
    }

    /**
     * The internal cache directory, where the one-time sweep of older files deletes no "SayPromo"
     * folder.
     */
    public File baseDir() {
        return internalCacheDir;
    }
}
