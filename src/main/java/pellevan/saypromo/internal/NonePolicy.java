/*
 * A stateless Policy implementation, shared through its single INSTANCE.
 */
package pellevan.saypromo.internal;

public final class NonePolicy implements Policy {
  public static final NonePolicy INSTANCE = new NonePolicy();
}
