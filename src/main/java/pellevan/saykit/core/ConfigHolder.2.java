package pellevan.saykit.core;

import pellevan.saykit.SayKitConfig;

public final class ConfigHolder implements ConfigStore {
  /**
   * Starts from a default config until a real one is assigned.
   */
  public SayKitConfig config = new SayKitConfig(false, false, false, false, false, false, false, 0, 255, null);
}
