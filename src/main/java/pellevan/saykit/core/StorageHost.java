package pellevan.saykit.core;

/**
 * Dependencies of the storage migration: everything a StorageComponent provides.
 */
public interface StorageHost extends StorageComponent {
}
