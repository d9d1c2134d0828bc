/*
 * Supplies a string on request; ConstantStringSource returns a fixed one.
 */
package pellevan.saykit.core;

public interface StringSource {
  String getValue();
}
