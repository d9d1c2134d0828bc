/*
 * Writes a legitimate-interest consent flag into the SharedPreferences obtained from the
 * dependency graph.
 */
package pellevan.saykit.core;

import android.content.SharedPreferences;

public final class GdprPreferences implements PrivacyMarker, SharedPreferencesProvider {
    public final SharedPreferencesProvider delegate;

    @Override
    public SharedPreferences getSharedPreferences() {
        return this.delegate.getSharedPreferences();
    }

    public GdprPreferences(DependencyGraph delegate) {
        this.delegate = delegate;
    }

    public final void setLegitimateInterestConsent() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("aps_gdpr_pub_pref_li", "1");
        // apply updates memory at once and writes to disk asynchronously, so this call does not
        // block.
        editor.apply();
    }
}
