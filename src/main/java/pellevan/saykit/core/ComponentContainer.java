package pellevan.saykit.core;

/**
 * Root of the service graph as seen by the consent popups, the state coordinator and the
 * advertising id store.
 */
public interface ComponentContainer extends AdvertisingComponents, AppComponents, ContextTimerServices,
        CoroutineComponents {
}
