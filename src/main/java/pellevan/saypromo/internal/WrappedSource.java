/*
 * A SourceMarker2 implementation that carries one final Inner reference.
 */
package pellevan.saypromo.internal;

public final class WrappedSource implements SourceMarker2 {
  public final Inner inner;

  public WrappedSource(final Inner inner) {
    this.inner = inner;
  }
}
