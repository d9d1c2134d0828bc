/*
 * A Request implementation that carries a Session and a Clock, without the callback that
 * LoadAdTask holds.
 */
package pellevan.saypromo.internal;

public final class LoadTask implements Request {
  public final Session session;
  public final Clock clock;

  public LoadTask(final Session session, final Clock clock) {
    this.session = session;
    this.clock = clock;
  }
}
