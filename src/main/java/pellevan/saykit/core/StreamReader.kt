/*
 * Reads okio sources fully into bytes or UTF-8 strings and closes each source. The suspending
 * variants copy in 8 KiB steps and check for cancellation before each step.
 */
package pellevan.saykit.core

import okio.Buffer
import okio.Source
import okio.buffer
import pellevan.shared.util.checkIsActive

internal fun readString(source: Source): String {
    val bufferedSource = source.buffer()
    val result = bufferedSource.use { it.readString(Charsets.UTF_8) }
    return result
}

internal suspend fun readBytesSuspending(source: Source): ByteArray {
    val buffer = Buffer()
    source.use { s ->
        buffer.use { b ->
            do {
                // The check runs before every read, including the first, and reading stops once
                // read returns -1 at end of stream.
                checkIsActive()
            } while (s.read(b, 8 * 1024) > 0)
        }
    }
    return buffer.readByteArray()
}

internal suspend fun readStringSuspending(source: Source): String {
    val bytes = readBytesSuspending(source)
    val s = String(bytes, Charsets.UTF_8)
    return s
}
