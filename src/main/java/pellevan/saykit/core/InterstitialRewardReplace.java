/*
 * Value object holding one replace flag; equality, hash code and text form all depend on that flag
 * alone, so two instances with the same flag compare equal and hash alike, and true prints as
 * InterstitialRewardReplace(replace=true).
 */
package pellevan.saykit.core;

public final class InterstitialRewardReplace implements InterstitialRewardReplaceMarker {
  public final boolean replace;

  public InterstitialRewardReplace(boolean replace) {
    this.replace = replace;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof InterstitialRewardReplace)) {
      return false;
    }

    InterstitialRewardReplace that = (InterstitialRewardReplace) other;

    return this.replace == that.replace;
  }

  @Override
  public int hashCode() {
    return Boolean.hashCode(this.replace);
  }

  @Override
  public String toString() {
    return "InterstitialRewardReplace(replace=" + this.replace + ')';
  }
}
