@file:JvmName("KotlinValues")

package pellevan.shared.util

import kotlin.time.Duration
import kotlinx.coroutines.channels.SendChannel

// Java reaches the members of Kotlin's value classes (Duration, ChannelResult) through these:
// their own JVM names are mangled, and Java cannot write them.

@JvmName("zero")
fun zero(): Duration = Duration.ZERO

/**
 * An infinite Duration plus the opposite infinite throws IllegalArgumentException.
 */
@JvmName("plus")
fun plus(a: Duration, b: Duration): Duration = a + b

/**
 * Infinite minus the same infinite throws IllegalArgumentException.
 */
@JvmName("minus")
fun minus(a: Duration, b: Duration): Duration = a - b

@JvmName("compare")
fun compare(a: Duration, b: Duration): Int = a.compareTo(b)

@JvmName("inWholeSeconds")
fun inWholeSeconds(duration: Duration): Long = duration.inWholeSeconds

/**
 * An infinite Duration gives Long.MAX_VALUE or Long.MIN_VALUE rather than overflowing.
 */
@JvmName("inWholeMilliseconds")
fun inWholeMilliseconds(duration: Duration): Long = duration.inWholeMilliseconds

/**
 * Kotlin's own format: 90 seconds gives "1m 30s".
 */
@JvmName("durationString")
fun durationString(duration: Duration): String = duration.toString()

/**
 * Returning Any forces the boxed form, so Java can hold it as an Object and pass it back to
 * Kotlin.
 */
@JvmName("box")
fun box(duration: Duration): Any = duration

/** SendChannel.trySend; true when the element was taken. */
fun <E> trySend(channel: SendChannel<E>, element: E): Boolean = channel.trySend(element).isSuccess

/**
 * Throws ClassCastException for any object that is not a boxed Duration.
 */
@JvmName("unbox")
fun unbox(duration: Any): Duration = duration as Duration
