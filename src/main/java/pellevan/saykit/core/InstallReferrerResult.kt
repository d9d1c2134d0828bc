/*
 * Holds install referrer timestamps in seconds and the referrer string as a ResultStatus; toString
 * prints them wrapped as Ok(...).
 */
package pellevan.saykit.core

data class InstallReferrerResult(
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampSeconds: Long,
    val installReferrer: String?
) : ResultStatus {

    override fun toString(): String =
        "Ok(installBeginTimestampSeconds=" + installBeginTimestampSeconds +
            ", referrerClickTimestampSeconds=" + referrerClickTimestampSeconds +
            ", installReferrer=" + installReferrer + ")"
}
