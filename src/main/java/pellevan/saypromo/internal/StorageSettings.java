package pellevan.saypromo.internal;

/**
 * Marker interface for the directories the promo cache uses.
 */
public interface StorageSettings {
}
