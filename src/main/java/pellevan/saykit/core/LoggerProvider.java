package pellevan.saykit.core;

/**
 * Supplies a Logger to components that write log messages.
 */
public interface LoggerProvider {
    Logger getLogger();
}
