/*
 * Links one source account key to one destination account key as a single pair.
 */
package com.cylavel.mfm.transfers.json

data class TransferPair(val sourceAccountKey: String, val destinationAccountKey: String)
