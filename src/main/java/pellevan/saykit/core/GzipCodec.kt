package pellevan.saykit.core

import java.util.zip.GZIPInputStream

/**
 * Decompresses a gzip block of the config (compression 1) into its JSON text.
 */
internal class GzipCodec {
    fun decompress(data: ByteArray): String =
        GZIPInputStream(data.inputStream()).bufferedReader().use { it.readText() }
}
