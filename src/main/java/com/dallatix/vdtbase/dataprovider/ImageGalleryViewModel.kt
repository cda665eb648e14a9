/*
 * Carries a gallery's title, subtitle, description and image names, and makes them Parcelable so
 * they can pass between Android components. writeToParcel writes three strings then a string list,
 * and CREATOR reads them back in that order.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class ImageGalleryViewModel (
    val title: String,
    val subtitle: String,
    val description: String,
    val imageNames: ArrayList<String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        // The list is written with its length, and createStringArrayList rebuilds it as a new
        // ArrayList.
        parcel.writeStringList(imageNames)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageGalleryViewModel> {
        override fun createFromParcel(parcel: Parcel): ImageGalleryViewModel {
            // Each !! throws if a null was read back.
            return ImageGalleryViewModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<ImageGalleryViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
