package pellevan.shared.common

/**
 * Hashes text with MD5, as lowercase hex.
 */
interface Md5Generator {
    /**
     * The same value always gives the same 32-character result.
     */
    fun generate(value: String): String
}
