/*
 * Resolves the device's country code from the primary locale of the current resource
 * configuration; context lookups are forwarded to the wrapped provider.
 */
package pellevan.saykit.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

import pellevan.shared.util.StringKt;

/**
 * App-layer decorator: resolves the country code of the device's primary locale.
 */
public final class CountryProvider implements AdCallbackMarker, ContextSource {
    public final ContextSource delegate;
    /**
     * When non-null, this value is returned without reading the configuration; this class never
     * assigns it, so unless other code does, every call reads the locale again.
     */
    public String countryCode;

    public CountryProvider(ComponentGraph delegate) {
        this.delegate = delegate;
    }

    public String getCountryCode() {
        String code = countryCode;
        if (code == null) {
            Configuration config = this.getContext().getResources().getConfiguration();
            LocaleList localeList = config.getLocales();
            // The first entry of the LocaleList is preferred; the single configuration locale is
            // the fallback only when the list is empty.
            Locale locale = !localeList.isEmpty() ? localeList.get(0) : config.locale;
            // A blank country, as for a language-only locale such as "en", gives null, so callers
            // must handle a null code.
            code = StringKt.trimOrNullIfBlank(locale.getCountry());
        }
        return code;
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }
}
