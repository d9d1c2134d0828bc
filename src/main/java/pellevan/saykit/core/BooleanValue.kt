package pellevan.saykit.core

/**
 * A JSON boolean of the live-updates config; Gson reads and writes it as a plain boolean through
 * BooleanValueJsonAdapter.
 */
internal class BooleanValue(val value: Boolean) {
    companion object {
        /**
         * BooleanValue has no equals, so compare value rather than instances.
         */
        val FALSE = BooleanValue(false)
    }
}
