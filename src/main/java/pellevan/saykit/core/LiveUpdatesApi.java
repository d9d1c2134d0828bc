package pellevan.saykit.core;

/**
 * The live-updates interactor as the service graph hands it out (getLiveUpdateSource); its users
 * cast it to LiveUpdatesInteractor.
 */
public interface LiveUpdatesApi extends LiveUpdateComponent {
}
