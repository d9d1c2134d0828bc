/*
 * A Wrapper implementation that holds one final Delegate, set by its constructor.
 */
package pellevan.saypromo.internal;

public final class DelegatingSource implements Wrapper {
  public final Delegate delegate;

  public DelegatingSource(final Delegate delegate) {
    this.delegate = delegate;
  }
}
