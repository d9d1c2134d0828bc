@file:JvmName("AnyKt")

package pellevan.shared.util

/** The value's toString, for query parameters and JSON: 42 gives "42", null gives "null". */
val Any?.asString: String
    get() = toString()

/**
 * The property's getter already has the JVM signature getAsString(Object), so this function takes
 * another Java name.
 */
@JvmName("asStringOf")
fun Any?.getAsString(): String = asString
