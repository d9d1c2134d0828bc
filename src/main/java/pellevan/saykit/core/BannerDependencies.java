/*
 * Declares what banner code draws on: crash reporting, context, native and banner ad loaders,
 * logging, event logging, coroutine dispatchers and the ad component.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface BannerDependencies {
  CrashReporter getCrashReporter();

  ExtraMarker getExtraMarker();

  Context getContext();

  BannerNativeAdLoader getBannerNativeAdLoader();

  Logger getLogger();

  AdBannerLoader getAdBannerLoader();

  EventLogger getEventLogger();

  CoroutineDispatchers getCoroutineContexts();

  AdComponent getAdComponent();
}
