package checks

/**
 * One check of a multi-check batch, identified by its local id.
 */
data class CheckItem(
    val localId: String,
)
