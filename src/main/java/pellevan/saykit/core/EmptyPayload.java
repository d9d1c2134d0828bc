/*
 * Stateless payload with a single shared INSTANCE, used when no data is carried.
 */
package pellevan.saykit.core;

public final class EmptyPayload implements Payload {
    public static final EmptyPayload INSTANCE = new EmptyPayload();
}
