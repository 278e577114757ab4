package rdc.repository

import model.HistoryItem

/** A deposit of the history is known by its item id, and dated (timestamp, date) by its scan. */
val HistoryItem.id: String get() = itemId
val HistoryItem.date get() = scanDate
val HistoryItem.timestamp get() = scanDate
