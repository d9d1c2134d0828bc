package pellevan.saykit.core;

/**
 * An empty interface implemented by state types such as NoOpState.
 */
public interface State {
}
