/*
 * Memberless KeyType singleton, the counterpart of FirstKey.
 */
package pellevan.saypromo.internal;

public final class SecondKey implements KeyType {

    public static final SecondKey INSTANCE = new SecondKey();
}
