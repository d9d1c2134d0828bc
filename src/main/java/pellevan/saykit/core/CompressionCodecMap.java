package pellevan.saykit.core;

/**
 * Lookup table from CompressionCodec ordinal to a dense switch index; 0 means no case matches.
 */
public abstract class CompressionCodecMap {
    public static final int[] $SwitchMap$pellevan$saykit$core$CompressionCodec;

    static {
        int[] ordinals = new int[CompressionCodec.values().length];
        try {
            ordinals[CompressionCodec.Brotli.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CompressionCodec.GZIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$pellevan$saykit$core$CompressionCodec = ordinals;
    }
}
