/*
 * Empty final class with no declared fields or methods.
 */
package pellevan.saykit.core;

public final class Placeholder3 {}
