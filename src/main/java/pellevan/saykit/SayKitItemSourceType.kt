package pellevan.saykit

/**
 * Where a tracked item came from, as the number the game passes; the number is sent as is.
 */
class SayKitItemSourceType private constructor(val code: Int) {
    companion object {
        /**
         * JvmStatic lets Java call SayKitItemSourceType.create without going through Companion.
         */
        @JvmStatic
        fun create(code: Int): SayKitItemSourceType = SayKitItemSourceType(code)
    }
}
