package pellevan.saykit.core;

/**
 * Immutable boolean wrapper with shared TRUE and FALSE instances; equals is not overridden, so
 * compare value rather than references.
 */
public final class BooleanFlag {
    public static final BooleanFlag FALSE = new BooleanFlag(false);
    public static final BooleanFlag TRUE = new BooleanFlag(true);
    public final boolean value;

    public BooleanFlag(boolean value) {
        this.value = value;
    }
}
