package pellevan.shared.common

/**
 * Makes random ids, such as session ids.
 */
interface IdGenerator {
    /**
     * length is the number of characters in the returned id.
     */
    fun generate(length: Int): String
}
