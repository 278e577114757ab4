package app.text

/** Amounts as the user types or the app shows them. */
object AmountText {
    /** The amount's number alone: "$1,234.50" gives "1234.50". */
    @JvmStatic
    fun plain(amount: String): String = amount.filter { it.isDigit() || it == '.' || it == '-' }
}
