/*
 * Exposes an EmptyRecord config and EmptyHolder settings, both of them memberless classes.
 */
package pellevan.saypromo.internal;

public interface ConfigProvider {

    EmptyRecord getConfig();

    EmptyHolder getSettings();
}
