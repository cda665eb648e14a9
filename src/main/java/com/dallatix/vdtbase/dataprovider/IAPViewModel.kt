/*
 * Holds one in-app purchase item and makes it Parcelable so it can pass between Android
 * components: writeToParcel writes four strings then an int, and CREATOR rebuilds the object from
 * them.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class IAPViewModel (
    val title: String,
    val description: String,
    val price: String,
    val skuId: String,
    val isPurchased: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(price)
        parcel.writeString(skuId)
        // A Boolean is written as an Int here, true as 1 and false as 0, and createFromParcel
        // reads any non-zero value back as true.
        parcel.writeInt(if (isPurchased) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IAPViewModel> {
        override fun createFromParcel(parcel: Parcel): IAPViewModel {
            // Reads must follow the write order exactly; a null string would fail the as String
            // cast.
            return IAPViewModel(
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<IAPViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
