/*
 * Memberless class; ConfigProvider returns it as its config value.
 */
package pellevan.saypromo.internal;

public final class EmptyRecord {
}
