/*
 * An interface that supplies the shared package's JsonManager to its callers.
 */
package pellevan.saypromo.internal;

import pellevan.shared.manager.JsonManager;

public interface SharedJsonProvider {
  JsonManager getSharedJsonManager();
}
