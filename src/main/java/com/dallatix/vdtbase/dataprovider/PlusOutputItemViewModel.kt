/*
 * Pairs an ItemType with a sheet item id and makes the pair parcelable, writing and reading the
 * enum first and the id second.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class PlusOutputItemViewModel(
    var plusType: ItemType,
    var sheetItemId: Long
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum travels as its name; ItemType.valueOf on read throws IllegalArgumentException
        // if no constant has that name.
        parcel.writeString(plusType.name)
        parcel.writeLong(sheetItemId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlusOutputItemViewModel> {
        override fun createFromParcel(parcel: Parcel): PlusOutputItemViewModel {
            return PlusOutputItemViewModel(parcel.readString()!!.let { ItemType.valueOf(it) }, parcel.readLong())
        }

        override fun newArray(size: Int): Array<PlusOutputItemViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
