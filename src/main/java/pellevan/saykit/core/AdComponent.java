package pellevan.saykit.core;

/**
 * The ads config view as the service graph hands it out (getAdComponent, getClock, getDeviceStore).
 */
public final class AdComponent extends AdsComponent {
    public AdComponent(AppComponent2 host) {
    }
}
