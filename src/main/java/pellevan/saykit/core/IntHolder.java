package pellevan.saykit.core;

/**
 * Mutable box around one int, which starts at 0.
 */
public final class IntHolder {
    public int value;
}
