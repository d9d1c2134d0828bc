/*
 * A Request implementation holding only a Clock, which is stored in a field named source.
 */
package pellevan.saypromo.internal;

public final class SourceRequest implements Request {
  public final Clock source;

  public SourceRequest(final Clock source) {
    this.source = source;
  }
}
