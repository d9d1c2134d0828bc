package pellevan.saykit.core;

/**
 * What ConsentManager is built with: the consent services it resets, revokes and grants through.
 * SayKitComponent, the initializer's, extends it.
 */
public interface SayKitDependencies extends ConsentProvider {
}
