/*
 * Stores the last session and last time strings in SharedPreferences. The constructor reads both
 * once into final fields, so saveSession and saveTime change the stored values but not the fields
 * of this instance.
 */
package pellevan.saykit.core;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

import pellevan.shared.util.StringKt;

public final class SessionStorage implements ComponentMarker, PreferencesProvider {

    @NotNull
    public final PreferencesProvider preferences;
    public final String lastSession;
    public final String lastTime;

    public SessionStorage(@NotNull final GlobalComponents global) {
        this.preferences = global;
        // This runs after preferences is assigned, because getPreferences forwards through that
        // field.
        this.lastSession = SessionStorage.readString(getPreferences(), "SAYKIT_LAST_SESSION");
        this.lastTime = SessionStorage.readString(getPreferences(), "SAYKIT_LAST_TIME");
    }

    /**
     * A missing key gives null, and a present value goes through StringKt.trimOrNullIfBlank.
     */
    public static String readString(SharedPreferences preferences, String key) {
        String str = preferences.getString(key, null);
        String trimOrNullIfBlank = str == null ? null : StringKt.trimOrNullIfBlank(str);
        return trimOrNullIfBlank;
    }

    // Implementation of property 'preferences'
    @Override
    @NotNull
    public final SharedPreferences getPreferences() {
        return this.preferences.getPreferences();
    }

    public final void saveTime(final String time) {
        final SharedPreferences.Editor edit = this.preferences.getPreferences().edit();
        edit.putString("SAYKIT_LAST_TIME", time);
        // On Android, apply updates the in-memory preferences at once and writes to disk
        // asynchronously, without reporting failures.
        edit.apply();
    }

    public final void saveSession(final String session) {
        SharedPreferences.Editor edit = this.preferences.getPreferences().edit();
        edit.putString("SAYKIT_LAST_SESSION", session);
        edit.apply();
    }
}
