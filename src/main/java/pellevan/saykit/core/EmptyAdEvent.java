/*
 * Banner load result that carries no ad and has no fields.
 */
package pellevan.saykit.core;

public final class EmptyAdEvent implements BannerLoadResult {
}
