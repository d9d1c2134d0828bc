/*
 * A Request implementation that bundles a Clock, the caller's SayPromoAdLoadCallback and a
 * Session. It has no behaviour of its own, and all three references are fixed at construction and
 * read through public final fields.
 */
package pellevan.saypromo.internal;

import pellevan.saypromo.SayPromoAdLoadCallback;

public final class LoadAdTask implements Request {
  public final Clock clock;
  public final SayPromoAdLoadCallback loadCallback;
  public final Session session;

  public LoadAdTask(final Clock clock, final SayPromoAdLoadCallback loadCallback, final Session session) {
    this.clock = clock;
    this.loadCallback = loadCallback;
    this.session = session;
  }
}
