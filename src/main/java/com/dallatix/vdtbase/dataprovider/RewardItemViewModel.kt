/*
 * Parcels a reward as five strings. Every field defaults to the empty string, so an instance can
 * be built with no arguments.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class RewardItemViewModel(var pathName: String = "", var name: String = "", var description: String = "", var imageNameOrUrl: String = "", var urlString: String = ""): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order is the only field mapping. createFromParcel reads by position, so swapping
        // two writes would silently swap values between these same-typed fields.
        parcel.writeString(pathName)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(imageNameOrUrl)
        parcel.writeString(urlString)
    }

    companion object CREATOR : Parcelable.Creator<RewardItemViewModel> {
        override fun createFromParcel(parcel: Parcel): RewardItemViewModel {
            // Arguments are read in the constructor's parameter order, matching the writes above.
            return RewardItemViewModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RewardItemViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
