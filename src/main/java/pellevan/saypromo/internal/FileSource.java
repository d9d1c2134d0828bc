package pellevan.saypromo.internal;

import java.io.File;

/**
 * Source backed by a local file: a video, or a page for the web player.
 */
public final class FileSource implements SourceMarker {

    public final File file;

    public FileSource(File file) {
        // Keeps the file as given, without checking that it exists.
        this.file = file;
    }
}
