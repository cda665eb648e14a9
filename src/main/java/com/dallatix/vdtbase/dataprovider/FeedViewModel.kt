/*
 * Holds one feed entry's six strings and makes it Parcelable, with the companion object itself
 * serving as the CREATOR.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class FeedViewModel(
    var imageUrl: String,
    var pubDate: String,
    var title: String,
    var description: String,
    var content: String,
    var link: String
):Parcelable{

    /**
     * Naming the companion CREATOR exposes it as the static field Android looks up; arguments are
     * read in writeToParcel's order.
     */
    companion object CREATOR:Parcelable.Creator<FeedViewModel> {
        override fun createFromParcel(parcel: Parcel)
                = FeedViewModel(
            parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<FeedViewModel?> = arrayOfNulls(size)

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Parcel is the receiver here; the imageUrl-to-link order must match createFromParcel.
        out.run {
            writeString(imageUrl)
            writeString(pubDate)
            writeString(title)
            writeString(description)
            writeString(content)
            writeString(link)

        }
    }
}
