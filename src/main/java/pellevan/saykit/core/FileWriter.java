/*
 * Writes a string to a file as UTF-8, replacing any earlier contents.
 */
package pellevan.saykit.core;

import java.io.File;
import java.io.IOException;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

import okio.BufferedSink;
import okio.Okio;

public final class FileWriter {

    public static void writeText(File file, String data) throws IOException {
        if(!file.exists()) {
            // A missing file is created first; if its parent directory is missing, this throws
            // IOException.
            file.createNewFile();
        }

        // Passing false for append makes the sink truncate any existing content.
        BufferedSink sink = Okio.buffer(Okio.sink(file, false));
        try {
            sink.writeString(data, Charsets.UTF_8);
        }
        catch(Throwable throwable) {
            try {
                throw throwable;
            }
            finally {
                // The sink is closed with the original throwable, so an error during close is
                // attached as suppressed and the first error is the one rethrown.
                CloseableKt.closeFinally(sink, throwable);
            }
        }

        CloseableKt.closeFinally(sink, null);
    }
}
