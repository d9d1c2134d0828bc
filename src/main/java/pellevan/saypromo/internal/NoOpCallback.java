/*
 * Memberless CallbackMarker implementation that defines no methods of its own.
 */
package pellevan.saypromo.internal;

public final class NoOpCallback implements CallbackMarker {
}
