package model

/** A deposit of the RDC history (com.cylavel.mfm.rdc.json.RdcHistoryItem). */
typealias HistoryItem = com.cylavel.mfm.rdc.json.RdcHistoryItem
