/*
 * Exposes an AdjustWrapper under the getter name getRemoteConfig.
 */
package pellevan.saykit.core;

public interface RemoteConfigHolder {
    AdjustWrapper getRemoteConfig();
}
