/*
 * Implements StringSource by returning the same string, given at construction, on every call.
 */
package pellevan.saykit.core;

public final class ConstantStringSource implements StringSource {
  public final String value;

  public ConstantStringSource(String value) {
    this.value = value;
  }

  @Override
  public String getValue() {
    return value;
  }
}
