/*
 * A mutable boolean box whose value field starts false and can be changed by any holder.
 */
package pellevan.saypromo.internal;

public final class Flag {
  public boolean value;
}
