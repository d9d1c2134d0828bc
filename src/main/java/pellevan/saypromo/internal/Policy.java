package pellevan.saypromo.internal;

/**
 * Marker interface for the policy singletons.
 */
public interface Policy {
}
