/*
 * A single shared Payload instance that has no state of its own.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;

public final class DefaultServiceState implements Payload {

    @NotNull
    public static final DefaultServiceState instance = new DefaultServiceState();
}
