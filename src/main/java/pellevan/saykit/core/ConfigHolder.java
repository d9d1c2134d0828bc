/*
 * Interface for any type that supplies the PreferenceProvider config.
 */
package pellevan.saykit.core;

public interface ConfigHolder {
    PreferenceProvider getConfig();
}
