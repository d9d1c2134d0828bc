package pellevan.saykit.core

/**
 * Hands on the commands of a live-updates answer: FacebookEventLogger logs each as the event its
 * kind names, with pfloat as the value.
 */
internal interface CommandSender {
    fun logEvent(event: String, value: Double)

    /**
     * pFloat is widened to Double, and kind becomes the event name unchanged.
     */
    fun sendCommand(command: RemoteConfig.Command) = logEvent(command.kind, command.pFloat.toDouble())
}
