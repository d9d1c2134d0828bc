/*
 * An interface whose seven getters hand out shared services, from the Connection to the Scheduler.
 */
package pellevan.saypromo.internal;

public interface ServiceHub {
  Connection getConnection();

  Placeholder getTracker();

  Storage getStorage();

  Logger getLogger();

  ClockSource getClock();

  CornerFactory getSettings();

  Scheduler getScheduler();
}
