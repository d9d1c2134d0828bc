/*
 * Immutable record pairing a local file with its source HttpUrl and a length value.
 */
package pellevan.saypromo.internal;

import java.io.File;

import okhttp3.HttpUrl;

public final class CachedFile {

    public final File file;
    public final HttpUrl url;
    public final long length;

    public CachedFile(File file, HttpUrl url, long length) {
        this.file = file;
        this.url = url;
        this.length = length;
    }
}
