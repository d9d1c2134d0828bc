package pellevan.saypromo

/**
 * The errors SayPromo reports: the players' own (Video, Web) and the load and show errors.
 */
sealed class SayPromoThrowable(message: String) : Throwable(message) {
    /**
     * An error the video player reports, carrying its message.
     */
    class Video(message: String) : SayPromoThrowable(message)

    /**
     * An error the web player reports, carrying its message.
     */
    class Web(message: String) : SayPromoThrowable(message)
}
