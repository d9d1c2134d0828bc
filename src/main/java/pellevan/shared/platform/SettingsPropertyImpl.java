/*
 * Reads a named value from the Android secure settings through the injected Context's
 * ContentResolver.
 */
package pellevan.shared.platform;

import android.content.Context;
import android.provider.Settings;

import pellevan.shared.util.StringKt;

public final class SettingsPropertyImpl implements SettingsProperty, SettingsProperty.Dependencies {
    public final SettingsProperty.Dependencies dependencies;

    public SettingsPropertyImpl(SettingsProperty.Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public Context getContext() {
        return this.dependencies.getContext();
    }

    @Override
    public String get(String name) {
        String value;
        try {
            // Any exception, such as a missing Context, yields null; otherwise the value, which is
            // null for an absent setting, goes through trimOrNullIfBlank.
            value = Settings.Secure.getString(this.dependencies.getContext().getContentResolver(), name);
        } catch (Throwable e) {
            return null;
        }
        return StringKt.trimOrNullIfBlank(value);
    }
}
