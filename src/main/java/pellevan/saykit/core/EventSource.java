/*
 * Describes an event origin by a name and an integer type code.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;

public interface EventSource {

    @NotNull
    String getName();

    int getType();
}
