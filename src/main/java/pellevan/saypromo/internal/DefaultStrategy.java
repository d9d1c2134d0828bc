/*
 * Memberless SourceKind singleton; FallbackStrategy is the other SourceKind singleton.
 */
package pellevan.saypromo.internal;

public final class DefaultStrategy implements SourceKind {

    public static final DefaultStrategy INSTANCE = new DefaultStrategy();
}
