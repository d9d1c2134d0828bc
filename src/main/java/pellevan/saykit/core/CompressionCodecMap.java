package pellevan.saykit.core;

/**
 * Lookup table from CompressionType ordinal to a dense switch index; 0 means no case matches.
 */
public abstract class CompressionCodecMap {
    public static final int[] $SwitchMap$pellevan$saykit$core$CompressionCodec;

    static {
        int[] ordinals = new int[CompressionType.values().length];
        try {
            ordinals[CompressionType.Brotli.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CompressionType.GZIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$pellevan$saykit$core$CompressionCodec = ordinals;
    }
}
