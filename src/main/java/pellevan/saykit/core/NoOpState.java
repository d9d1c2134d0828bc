package pellevan.saykit.core;

/**
 * A State implementation that carries no data.
 */
public final class NoOpState implements State {
}
