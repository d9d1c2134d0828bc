/*
 * Declares the logger, settings provider and Android context a component needs.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface ContextComponent2 {
  Logger getLogger();

  SettingsProvider getSettings();

  Context getContext();
}
