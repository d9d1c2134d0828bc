/*
 * Supplies a logger by forwarding to the component given at construction, reading it anew on each
 * call.
 */
package pellevan.saykit.core;

public final class LoggerDelegate implements LoggerProvider2 {

    public final LoggerProvider2 logger;

    @Override
    public final Logger getLogger() {
        return this.logger.getLogger();
    }

    public LoggerDelegate(AppComponent2 component) {
        this.logger = component;
        return;
    }

}
