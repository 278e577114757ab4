/*
 * Holds one deposited item from a history entry and parcels it by hand: writeToParcel writes id,
 * amount, note and status name in a fixed order, and createFromParcel must read them back in
 * exactly that order.
 */
package com.cylavel.mfm.rdc_multicheck.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cylavel.mfm.rdc.json.multicheck.HistoryItemStatus
import java.math.BigDecimal

@Keep
data class HistoryDepositItem(
    val itemId : String,
    val acceptedAmount: BigDecimal,
    val reviewNote: String,
    val status: HistoryItemStatus,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemId)
        // BigDecimal goes through Java serialization, which keeps its scale as well as its value.
        dest.writeSerializable(acceptedAmount)
        dest.writeString(reviewNote)
        // The enum is sent as its name; valueOf on the reading side throws if that name matches no
        // constant.
        dest.writeString(status.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryDepositItem> = object : Parcelable.Creator<HistoryDepositItem> {
            override fun createFromParcel(source: Parcel): HistoryDepositItem {
                // These !! reads depend on writeToParcel writing the non-null strings, so neither
                // side may change alone.
                val itemId=source.readString()!!
                val amount= source.readSerializable() as BigDecimal
                val reviewNote=source.readString()!!
                val status=HistoryItemStatus.valueOf(source.readString()!!)
                return HistoryDepositItem(itemId, amount, reviewNote, status)
            }

            override fun newArray(size: Int): Array<HistoryDepositItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
