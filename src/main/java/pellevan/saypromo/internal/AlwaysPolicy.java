/*
 * A stateless Policy implementation, shared through its single INSTANCE.
 */
package pellevan.saypromo.internal;

public final class AlwaysPolicy implements Policy {
  public static final AlwaysPolicy INSTANCE = new AlwaysPolicy();
}
