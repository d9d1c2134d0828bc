/*
 * AdConfiguration variant carrying both PlayerConfigData and ExtraConfigData; ConfigOnly and
 * StateHolder each carry just one of them.
 */
package pellevan.saypromo.internal;

public final class ConfigSource implements AdConfiguration {

    public final PlayerConfigData config;
    public final ExtraConfigData listener;

    public ConfigSource(PlayerConfigData config, ExtraConfigData listener) {
        this.config = config;
        this.listener = listener;
    }
}
