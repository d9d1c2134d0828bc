package pellevan.saykit.core;

import android.content.Context;

/**
 * Provides the context, flag holder and device ids.
 */
public interface AdsComponent2 {
  Context getContext();

  ContextFlagHolder getContextFlagHolder();

  DeviceIds getDeviceIds();
}
