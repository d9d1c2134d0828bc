/*
 * Lists two compression schemes, each with a numeric code: GZIP is 1 and Brotli is 2. create turns
 * a code back into a constant by delegating to Companion.create.
 */
package pellevan.saykit.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CompressionType {
    GZIP(1),
    Brotli(2);

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<CompressionType> entries = EnumEntriesKt.enumEntries(values());
    public static final CompressionTypeCompanion Companion = new CompressionTypeCompanion(null);
    final int type;

    CompressionType(int i) {
        this.type = i;
    }

    public static EnumEntries<CompressionType> getEntries() {
        return entries;
    }

    public static CompressionType create(int type) {
        return Companion.create(type);
    }
}
