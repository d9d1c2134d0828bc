package pellevan.saykit.core;

/**
 * Marker type the components give the experiment device id store as; readers cast it to
 * ExperimentDeviceIdStore.
 */
public interface ExperimentDeviceIdProvider {}
