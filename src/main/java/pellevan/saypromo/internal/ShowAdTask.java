/*
 * A Request implementation that carries a Session, a Clock and the caller's
 * SayPromoAdShowCallback. It mirrors LoadAdTask, with a show callback in place of a load callback,
 * and all fields are final and set at construction.
 */
package pellevan.saypromo.internal;

import pellevan.saypromo.SayPromoAdShowCallback;

public final class ShowAdTask implements Request {
  public final Session session;
  public final Clock clock;
  public final SayPromoAdShowCallback showCallback;

  public ShowAdTask(final Session session, final Clock clock, final SayPromoAdShowCallback showCallback) {
    this.session = session;
    this.clock = clock;
    this.showCallback = showCallback;
  }
}
