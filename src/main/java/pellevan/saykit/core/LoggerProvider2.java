/*
 * Declares a single getter that returns a Logger.
 */
package pellevan.saykit.core;

public interface LoggerProvider2 {

    Logger getLogger();

}
