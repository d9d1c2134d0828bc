package pellevan.saypromo.internal;

/**
 * Marker interface for locators.
 */
public interface Locator {
}
