package pellevan.saykit.core

/**
 * The outcome of loading the UMP form: FormSuccess with the form, or ErrorResult.
 */
interface FormResult
