@file:JvmName("StringKt")

package pellevan.shared.util

/** "", as a name; Java calls it StringKt.emptyString(). */
@get:JvmName("emptyString")
val emptyString: String
    get() = ""

/** The text trimmed, or null when it is null or blank: " a " gives "a", " " gives null. */
fun String?.trimOrNullIfBlank(): String? = this?.trim()?.ifEmpty { null }

/**
 * Property form of the function above, for callers that read it without parentheses.
 */
val String?.trimOrNullIfBlank: String?
    get() = trimOrNullIfBlank()

/**
 * The property's getter already takes the JVM name getTrimOrNullIfBlank(String), so this function
 * takes another.
 */
@JvmName("trimOrNullIfBlankOf")
fun String?.getTrimOrNullIfBlank(): String? = trimOrNullIfBlank()

/**
 * Length only: " " has length 1 and gives false.
 */
val String.isEmpty: Boolean
    get() = length == 0

/** The text, or "" for null. */
val String?.orEmpty: String
    get() = this ?: ""

/**
 * The getter of orEmpty is already getOrEmpty(String) on the JVM, so this takes another name.
 */
@JvmName("orEmptyOf")
fun String?.getOrEmpty(): String = orEmpty

/**
 * Same result as orEmpty, with the value as a parameter rather than a receiver. A third JVM name
 * keeps it apart from both.
 */
@JvmName("orEmptyOfValue")
fun getOrEmpty(value: String?): String = value.orEmpty
