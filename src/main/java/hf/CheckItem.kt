package hf

/** A check of a multi-check batch (checks.CheckItem). */
typealias CheckItem = checks.CheckItem
