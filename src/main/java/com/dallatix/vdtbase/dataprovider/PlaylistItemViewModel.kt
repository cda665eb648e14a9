/*
 * Holds one playlist entry's display fields and selection flag, and flattens them into an Android
 * Parcel so the entry can pass between components. The CREATOR rebuilds an instance by reading the
 * values back in the same order writeToParcel writes them.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class PlaylistItemViewModel(
    var idPoi: Long,
    var title: String,
    var subtitle: String,
    var description: String,
    var audioName: String?,
    val image: String,
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(idPoi)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        parcel.writeString(audioName)
        parcel.writeString(image)
        // Parcel has no boolean writer here, so the flag is stored as 1 or 0 and any non-zero int
        // reads back as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaylistItemViewModel> {
        override fun createFromParcel(parcel: Parcel): PlaylistItemViewModel {
            // Reads must follow the write order exactly; every string except audioName is forced
            // non-null, so only audioName can come back null.
            return PlaylistItemViewModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PlaylistItemViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
