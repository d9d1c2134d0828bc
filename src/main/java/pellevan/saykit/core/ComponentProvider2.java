/*
 * Declares one accessor that hands out the DelegatingAppComponent.
 */
package pellevan.saykit.core;

public interface ComponentProvider2 {
  DelegatingAppComponent getComponent();
}
