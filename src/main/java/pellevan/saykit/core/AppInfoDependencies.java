package pellevan.saykit.core;

/**
 * What the Google Play subscription center is built with: app info, logger and platform, which
 * come through AppInfoComponent.
 */
public interface AppInfoDependencies {
}
