/*
 * AdConfiguration variant holding only PlayerConfigData, without the ExtraConfigData that
 * ConfigSource adds.
 */
package pellevan.saypromo.internal;

public final class ConfigOnly implements AdConfiguration {

    public final PlayerConfigData config;

    public ConfigOnly(PlayerConfigData config) {
        this.config = config;
    }
}
