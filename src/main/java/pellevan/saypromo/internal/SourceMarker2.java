/*
 * An interface with no methods, used as the common type of CachedEntry, ChannelSource and
 * WrappedSource.
 */
package pellevan.saypromo.internal;

public interface SourceMarker2 {
}
