/*
 * Derives preference file names from the package name that the delegate's AppInfo reports, so
 * package a.b gives a.b_preferences and a.b.v2.playerprefs, and fixes the log tag as SayKit.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;

public final class PrefsConfig implements AppInfoProvider {
  public final AppInfoProvider delegate;
  public final String logTag = "SayKit";
  public final String preferencesName;
  public final String playerPrefsName;

  public PrefsConfig(AppComponent2 delegate) {
    this.delegate = delegate;
    preferencesName = getAppInfo().getPackageName() + "_preferences";
    playerPrefsName = getAppInfo().getPackageName() + ".v2.playerprefs";
  }

  @Override
  public AppInfo getAppInfo() {
    return delegate.getAppInfo();
  }
}
