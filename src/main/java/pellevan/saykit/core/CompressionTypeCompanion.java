package pellevan.saykit.core;

/**
 * CompressionType's companion: finds the constant for a block's compression code.
 */
public final class CompressionTypeCompanion {
    /**
     * The marker argument is ignored.
     */
    CompressionTypeCompanion(Object marker) {
    }

    /**
     * Null when no constant has this code.
     */
    public final CompressionType create(int type) {
        // This is a linear search; if two constants share a code, the first one declared wins.
        for (CompressionType compressionType : CompressionType.values()) {
            if (compressionType.type == type) {
                return compressionType;
            }
        }
        return null;
    }
}
