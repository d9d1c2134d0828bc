package pellevan.saykit.core;

/**
 * Supplies the Adjust wrapper.
 */
public interface AdjustWrapperProvider {
    AdjustWrapper getAdjustWrapper();
}
