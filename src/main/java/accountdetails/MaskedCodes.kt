package accountdetails

/** The account detail codes whose rows offer a copy button. */
object MaskedCodes {
    val codes = setOf("MaskedAccountNumber", "RoutingNumber")
}
