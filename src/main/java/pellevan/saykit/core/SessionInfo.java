/*
 * Holds a public enabled flag and name, which default to false and null, and forwards event logger
 * lookups to the AppComponent2.
 */
package pellevan.saykit.core;

public final class SessionInfo implements EventLoggerProvider {
    public boolean enabled;
    public String name;
    public final EventLoggerProvider delegate;

    public SessionInfo(AppComponent2 appComponent2) {
        this.delegate = appComponent2;
    }

    @Override
    public final EventLogger getEventLogger() {
        return this.delegate.getEventLogger();
    }
}
