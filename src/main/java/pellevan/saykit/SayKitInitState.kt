package pellevan.saykit

/**
 * The init steps in the order SayKitInitializer goes through them. The number is the step's
 * position (None 0 ... Done 6) and the progress the share of steps done, 0.0 to 1.0 at Done.
 */
enum class SayKitInitState(private val number: Int) {
    None(0),
    Platform(1),
    RemoteConfig(2),
    Consent(3),
    Idfa(4),
    Gdpr(5),
    Done(6);

    fun getNumber(): Int = number

    /**
     * For example, Consent (3) gives 3 / 6 = 0.5; Done gives 1.0.
     */
    fun getProgress(): Float = number / 6f
}
