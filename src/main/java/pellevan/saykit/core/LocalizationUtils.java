/*
 * Looks up a key through a localizer and returns plain text, whichever result type comes back.
 */
package pellevan.saykit.core;

import kotlin.NoWhenBranchMatchedException;

import pellevan.saykit.SayKitLocalization;

public abstract class LocalizationUtils {
    public static String getLocalizedText(Localizer localizer, String key) {
        // Casts the localizer to MessageLocalizer, so passing any other Localizer implementation
        // throws ClassCastException.
        SayKitLocalization lang = ((MessageLocalizer) localizer).localize(key, null, null, null, null, null);

        String text;
        // Default and Translated results yield their text, while NotFound falls back to the key
        // itself, so a missing entry displays its key; any other subtype throws
        // NoWhenBranchMatchedException.
        if (lang instanceof SayKitLocalization.Default) {
            SayKitLocalization.Default defaultLang = (SayKitLocalization.Default) lang;
            text = defaultLang.getText();
        } else if (lang instanceof SayKitLocalization.NotFound) {
            SayKitLocalization.NotFound notFoundLang = (SayKitLocalization.NotFound) lang;
            text = notFoundLang.getKey();
        } else if (lang instanceof SayKitLocalization.Translated) {
            SayKitLocalization.Translated translatedLang = (SayKitLocalization.Translated) lang;
            text = translatedLang.getText();
        } else {
            throw new NoWhenBranchMatchedException();
        }

        return text;
    }
}
