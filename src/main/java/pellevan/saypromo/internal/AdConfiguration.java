package pellevan.saypromo.internal;

/**
 * Marker interface for an ad's configurations: video, extra or both.
 */
public interface AdConfiguration {
}
