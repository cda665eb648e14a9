/*
 * Carries image paths plus optional title and description between Android components by parcelling
 * them; writeToParcel and CREATOR must keep the same field order.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class DiscoverViewModel(
    val imagePaths: ArrayList<String>,
    val title: String?,
    val description: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoverViewModel> {
            // Reads the list first, then title, then description, mirroring writeToParcel;
            // reordering either side would put values in the wrong fields.
            override fun createFromParcel(parcel: Parcel): DiscoverViewModel {
                return DiscoverViewModel(
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DiscoverViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No field holds a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(imagePaths)
        out.writeString(title)
        out.writeString(description)
    }

}
