package pellevan.saykit.core;

/**
 * Supplies the Adjust wrapper.
 */
public interface SessionProvider2 {
    AdjustWrapper getAdjustWrapper();
}
