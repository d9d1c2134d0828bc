/*
 * Dependencies that provide the app config and platform info.
 */
package pellevan.saykit.core;

public interface ConfigComponent {
    AppConfig getAppConfig();

    PlatformInfo getPlatformInfo();
}
