/*
 * Holds one mutable public SayKitConfig, starting as a new default instance.
 */
package pellevan.saykit.core;

import pellevan.saykit.SayKitConfig;

public final class SayKitConfigHolder implements ConfigStore {
  public SayKitConfig config = new SayKitConfig();
}
