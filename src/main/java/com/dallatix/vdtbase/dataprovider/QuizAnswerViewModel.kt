/*
 * Holds one quiz answer's text and whether it is correct. It is parceled as a string followed by
 * an int flag, which the private constructor reads back in that order.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class QuizAnswerViewModel(
    var answerText: String,
    var isCorrect: Boolean = false
) : Parcelable {

    private constructor(parcel: Parcel) : this
            (
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(answerText)
        // True is written as 1 and false as 0, and reading treats any nonzero int as true.
        dest.writeInt(if (isCorrect) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<QuizAnswerViewModel> {
        override fun createFromParcel(parcel: Parcel) = QuizAnswerViewModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<QuizAnswerViewModel>(size)
    }
}
