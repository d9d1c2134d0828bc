package pellevan.saypromo.internal;

import java.io.File;

/**
 * Video source backed by a local file.
 */
public final class FileVideoSource implements SourceMarker {

    public final File file;

    public FileVideoSource(File file) {
        this.file = file;
    }
}
