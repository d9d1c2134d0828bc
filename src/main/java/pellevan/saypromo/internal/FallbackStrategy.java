/*
 * Memberless SourceKind singleton, the counterpart of DefaultStrategy.
 */
package pellevan.saypromo.internal;

public final class FallbackStrategy implements SourceKind {

    public static final FallbackStrategy INSTANCE = new FallbackStrategy();
}
