/*
 * An immutable Pair implementation holding two strings, key and value, fixed when constructed.
 */
package pellevan.saypromo.internal;

public final class KeyValuePair implements Pair {
  public final String key;
  public final String value;

  public KeyValuePair(final String key, final String value) {
    this.key = key;
    this.value = value;
  }
}
