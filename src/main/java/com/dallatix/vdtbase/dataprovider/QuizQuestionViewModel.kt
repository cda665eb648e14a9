/*
 * Carries one quiz question and its answers across a Parcel. writeToParcel writes the text, then
 * the answer count, then each answer's fields inline, and CREATOR reads them back in exactly that
 * order.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class QuizQuestionViewModel(var questionText: String, var answersList: ArrayList<QuizAnswerViewModel> = arrayListOf()): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionText)
        // The count tells the reader how many answers to read, since the answers are written with
        // no other boundary marker.
        parcel.writeInt(answersList.size)
        for (ans in answersList){
            ans.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<QuizQuestionViewModel> {
        override fun createFromParcel(parcel: Parcel): QuizQuestionViewModel {
            // The !! holds for parcels written by writeToParcel, because questionText is non-null.
            val questionText = parcel.readString()!!
            val size = parcel.readInt()
            val answersList = ArrayList<QuizAnswerViewModel>(size)
            // For size 0 the range 1..0 is empty, so no answer is read.
            for (i in 1..size){
                answersList.add(QuizAnswerViewModel.CREATOR.createFromParcel(parcel))
            }
            return QuizQuestionViewModel(questionText, answersList)
        }

        override fun newArray(size: Int): Array<QuizQuestionViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
