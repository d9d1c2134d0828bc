/*
 * A stateless Policy implementation, shared through its single INSTANCE.
 */
package pellevan.saypromo.internal;

public final class NeverPolicy implements Policy {
  public static final NeverPolicy INSTANCE = new NeverPolicy();
}
