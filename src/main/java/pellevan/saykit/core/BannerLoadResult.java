/*
 * Marker subtype of BannerViewEvent, implemented here by AdLoadEvent and EmptyAdEvent.
 */
package pellevan.saykit.core;

public interface BannerLoadResult extends BannerViewEvent {
}
