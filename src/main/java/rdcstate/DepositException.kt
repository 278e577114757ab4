package rdcstate

/**
 * Thrown when a deposit cannot be made.
 */
class DepositException(message: String? = null) : Exception(message)
