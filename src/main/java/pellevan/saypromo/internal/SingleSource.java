/*
 * A Wrapper implementation that holds a single Base reference, set at construction.
 */
package pellevan.saypromo.internal;

public final class SingleSource implements Wrapper {
  public final Base base;

  public SingleSource(final Base base) {
    this.base = base;
  }
}
