/*
 * Memberless CallbackMarker implementation, structurally identical to NoOpCallback.
 */
package pellevan.saypromo.internal;

public final class NoOpListener implements CallbackMarker {
}
