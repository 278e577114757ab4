package rating

/** The member's rating of a finished call, with the value sent to the middleware. */
enum class CallRating(val value: Int) {
    Bad(1),
    Excellent(5),
}
