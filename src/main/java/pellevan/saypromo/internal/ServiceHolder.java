/*
 * Exposes a RemoteConfig and a Logger, with no behavior of its own.
 */
package pellevan.saypromo.internal;

public interface ServiceHolder {

    RemoteConfig getRemoteConfig();

    Logger getLogger();
}
