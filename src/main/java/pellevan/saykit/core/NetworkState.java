/*
 * Has no members at all, so it only names a type.
 */
package pellevan.saykit.core;

public interface NetworkState {
}
