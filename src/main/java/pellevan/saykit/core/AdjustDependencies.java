/*
 * Declares the context, flag holder and device ids that Adjust setup needs.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface AdjustDependencies {
  Context getContext();

  ContextFlagHolder getContextFlagHolder();

  DeviceIds getDeviceIds();
}
