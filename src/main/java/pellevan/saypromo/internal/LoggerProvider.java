package pellevan.saypromo.internal;

/**
 * Exposes the logger used by its implementers.
 */
public interface LoggerProvider {

    Logger getLogger();
}
