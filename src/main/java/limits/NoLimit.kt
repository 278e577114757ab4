package limits

/**
 * No deposit limit applies.
 */
object NoLimit
