/*
 * Memberless TrackerType implementation; TrackerStubAlt is structurally identical.
 */
package pellevan.saypromo.internal;

public final class TrackerStub implements TrackerType {
}
