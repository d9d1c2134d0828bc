/*
 * A Wrapper implementation that holds both a Base and a Delegate, where SingleSource and
 * DelegatingSource each hold one.
 */
package pellevan.saypromo.internal;

public final class PairedSource implements Wrapper {
  public final Base first;
  public final Delegate second;

  public PairedSource(final Base first, final Delegate second) {
    this.first = first;
    this.second = second;
  }
}
