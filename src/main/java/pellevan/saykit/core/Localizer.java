package pellevan.saykit.core;

import pellevan.saykit.SayKitLocalization;

/**
 * Looks up the config's message under a key in the current language, filling {1} to {5} with the
 * arguments given.
 */
public interface Localizer {
    SayKitLocalization localize(String key, String arg1, String arg2, String arg3, String arg4, String arg5);
}
