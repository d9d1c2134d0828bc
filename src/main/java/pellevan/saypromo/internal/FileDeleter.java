/*
 * Deletes each direct child of a directory whose name passes the filter, recursing into matching
 * subdirectories.
 */
package pellevan.saypromo.internal;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;

public abstract class FileDeleter {

    public static void deleteMatching(File directory, Function1<? super String, Boolean> filter) {
        File[] files = directory.listFiles((dir, name) -> filter.invoke(name));
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            FilesKt.deleteRecursively(file);
        }
    }
}
