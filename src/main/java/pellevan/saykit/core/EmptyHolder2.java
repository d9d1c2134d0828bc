/*
 * Class with no members; instances carry no data.
 */
package pellevan.saykit.core;

public final class EmptyHolder2 {
}
