package pellevan.saypromo.internal;

/**
 * Shared singleton size spec.
 */
public final class ProgressHandler implements SizeSpec {

    public static final ProgressHandler INSTANCE = new ProgressHandler();
}
