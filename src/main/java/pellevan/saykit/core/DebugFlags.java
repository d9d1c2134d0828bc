/*
 * Static debug switches, the debug flag key string and a logger getter backed by ServiceLocator's
 * lazy logger.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;

public abstract class DebugFlags {

    public static boolean debugEnabled;
    @NotNull
    public static final String DEBUG_FLAG_KEY;
    public static boolean debugFlag;

    static {
        // Reading ServiceLocator.INSTANCE makes the JVM initialize ServiceLocator before these
        // statics are set.
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        DEBUG_FLAG_KEY = "sayKitDebugFlag";
        debugFlag = true;
    }

    @NotNull
    public static Logger getLogger() {
        return (Logger) ServiceLocator.loggerLazy.getValue();
    }
}
