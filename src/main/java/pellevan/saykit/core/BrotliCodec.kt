package pellevan.saykit.core

import org.brotli.dec.BrotliInputStream

/**
 * Decompresses a Brotli block of the config (compression 2) into its JSON text.
 */
internal class BrotliCodec {
    /**
     * The text is decoded as UTF-8, Kotlin's default for bufferedReader, and use closes the
     * stream.
     */
    fun decompress(data: ByteArray): String =
        BrotliInputStream(data.inputStream()).bufferedReader().use { it.readText() }
}
