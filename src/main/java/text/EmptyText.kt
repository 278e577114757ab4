package text

/**
 * A text with nothing to show.
 */
class EmptyText
