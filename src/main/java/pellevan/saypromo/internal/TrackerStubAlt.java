/*
 * Memberless TrackerType implementation, structurally identical to TrackerStub.
 */
package pellevan.saypromo.internal;

public final class TrackerStubAlt implements TrackerType {
}
