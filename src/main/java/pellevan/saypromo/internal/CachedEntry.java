/*
 * An immutable SourceMarker2 that holds a primary Cache and a fallback Resource, both fixed at
 * construction.
 */
package pellevan.saypromo.internal;

public final class CachedEntry implements SourceMarker2 {
  public final Cache primary;
  public final Resource fallback;

  public CachedEntry(final Cache primary, final Resource fallback) {
    this.primary = primary;
    this.fallback = fallback;
  }
}
