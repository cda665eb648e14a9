/*
 * Parcels a scratch item as a string list followed by the title and description, which
 * createFromParcel reads back in the same order.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class ScratchViewModel(val imagePaths: ArrayList<String>, val title: String, val description: String): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // On the read side this pairs with createStringArrayList, which rebuilds the list as the
        // ArrayList the constructor needs.
        parcel.writeStringList(imagePaths)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<ScratchViewModel> {
        override fun createFromParcel(parcel: Parcel): ScratchViewModel {
            return ScratchViewModel(
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ScratchViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
