/*
 * Carries the Throwable of a failure as a ResultStatus value with value-based equality.
 */
package pellevan.saykit.core

data class ReferrerDetailsError(val throwable: Throwable) : ResultStatus
