/*
 * Supplies the shared Logger to classes that log.
 */
package pellevan.saykit.core;

public interface LoggerHolder {
    Logger getLogger();
}
