package pellevan.saykit.core

internal data class ErrorResult(
    val error: ConsentFormError,
) : FormResult {

    // Reported under the short result name
    override fun toString(): String = "Error(error=$error)"
}
