/*
 * Describes one deposit history entry with its nested deposit items and parcels it field by field.
 * writeToParcel and createFromParcel must keep the same field order. The item list is written as a
 * count followed by each HistoryDepositItem written through its own writeToParcel, and it is read
 * back through HistoryDepositItem.CREATOR.
 */
package com.cylavel.mfm.rdc_multicheck.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cylavel.mfm.rdc.json.multicheck.HistoryItemStatus
import java.math.BigDecimal
import java.time.LocalDateTime

@Keep
data class RdcHistoryItem(
    var memberToken:String?,
    val acceptedAmount: BigDecimal,
    val accountNumber : String,
    val reviewNote: String,
    val status: HistoryItemStatus,
    val scanDate: LocalDateTime,
    val accountDisplayName: String,
    val depositItems: List<HistoryDepositItem>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(memberToken)
        dest.writeSerializable(acceptedAmount)
        dest.writeString(accountNumber)
        dest.writeString(reviewNote)
        dest.writeString(status.name)
        // LocalDateTime is serializable, so it takes the same serializable path as the amount.
        dest.writeSerializable(scanDate)
        dest.writeString(accountDisplayName)
        // The nested items are written inline with nothing between them, so the reader needs this
        // count to know how many to read. For example, two items give 2, followed by two
        // four-field blocks.
        dest.writeInt(depositItems.size)
        depositItems.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RdcHistoryItem> = object : Parcelable.Creator<RdcHistoryItem> {
            override fun createFromParcel(source: Parcel): RdcHistoryItem {
                val tkn=source.readString()
                val amount =source.readSerializable() as BigDecimal
                val acNum=source.readString()!!
                val note=source.readString()!!
                val status=HistoryItemStatus.valueOf(source.readString()!!)
                val date=source.readSerializable() as LocalDateTime
                val displayName=source.readString()!!
                val size = source.readInt()
                // Sizing the list from the count avoids regrowth, and a count of 0 gives an empty
                // list.
                val depositItems = ArrayList<HistoryDepositItem>(size).apply {
                    for (i in 0 until size) {
                        add(HistoryDepositItem.CREATOR.createFromParcel(source))
                    }
                }
                return RdcHistoryItem(tkn,amount, acNum, note, status, date, displayName, depositItems)
            }

            override fun newArray(size: Int): Array<RdcHistoryItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
