/*
 * Memberless KeyType singleton; SecondKey is the other KeyType singleton.
 */
package pellevan.saypromo.internal;

public final class FirstKey implements KeyType {

    public static final FirstKey INSTANCE = new FirstKey();
}
