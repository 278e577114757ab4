package batch

/** The request a check of a batch needs (or repeats on a retry): add it, change its amount, delete it. */
enum class ItemAction {
    Add,
    Delete,
    Update,
}
