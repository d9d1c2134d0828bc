/*
 * Holds a successful ConsentFormHolder result. Two instances are equal only when they are of
 * exactly the same class and hold equal forms, and the hash is the form's hash.
 */
package pellevan.saykit.core

class FormSuccess(val form: ConsentFormHolder) : FormResult {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FormSuccess
        if (form != other.form) return false
        return true
    }

    override fun hashCode(): Int {
        return form.hashCode()
    }

    override fun toString(): String {
        return "Success(form=$form)"
    }
}
