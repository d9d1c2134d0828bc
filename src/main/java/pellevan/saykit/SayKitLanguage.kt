package pellevan.saykit

/**
 * A language SayKit has texts for: code is the ISO 639-1 code (as Locale.getLanguage() gives it),
 * unityCode the number of the same language in Unity's SystemLanguage.
 */
enum class SayKitLanguage(val code: String, private val unityCode: Int) {
    Arabic("ar", 1),
    Chinese("zh", 6),
    English("en", 10),
    French("fr", 14),
    German("de", 15),
    Hindi("hi", 43),
    Indonesian("id", 20),
    Italian("it", 21),
    Japanese("ja", 22),
    Korean("ko", 23),
    Polish("pl", 27),
    Portuguese("pt", 28),
    Russian("ru", 30),
    Spanish("es", 34),
    Thai("th", 36),
    Turkish("tr", 37),
    Ukrainian("uk", 38),
    Vietnamese("vi", 39);

    fun getUnityCode(): Int = unityCode

    /**
     * Both creates compare exactly, so "EN" or "en-US" give null, as does a null code.
     */
    companion object {
        // null when no language has this ISO code
        fun create(code: String?): SayKitLanguage? = entries.firstOrNull { it.code == code }

        // null when no language has this Unity code
        fun create(unityCode: Int): SayKitLanguage? = entries.firstOrNull { it.unityCode == unityCode }

        /**
         * Each call returns a new array, so changing it leaves entries as they are.
         */
        @JvmStatic
        fun allLanguages(): Array<SayKitLanguage> = entries.toTypedArray()
    }
}
