/*
 * Memberless class; ConfigProvider returns it as its settings value.
 */
package pellevan.saypromo.internal;

public final class EmptyHolder {
}
