/*
 * Holds one Android Activity reference, fixed when constructed.
 */
package pellevan.shared.support;

import android.app.Activity;

public final class ActivityHolder {
  public final Activity activity;

  public ActivityHolder(final Activity activity) {
    this.activity = activity;
  }
}
