package pellevan.saykit.core

/**
 * A JSON boolean of the live-updates config. Inlined, so Gson reads and writes it as a plain
 * boolean.
 */
@JvmInline
internal value class BooleanValue(val value: Boolean) {
    companion object {
        val FALSE = BooleanValue(false)
    }
}
